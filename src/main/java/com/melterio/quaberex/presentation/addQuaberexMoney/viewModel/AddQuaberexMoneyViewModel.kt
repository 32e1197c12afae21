/*
 * Redeems a money code through the member repository and reports the outcome through two subjects:
 * resultSubject gets true on success, and toastSubject gets any message to show. Subscriptions are
 * added to the base model's disposable set.
 */
package com.melterio.quaberex.presentation.addQuaberexMoney.viewModel

import com.melterio.quaberex.common.BaseViewModel
import app.repository.MemberRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.quaberex.util.plusAssign

class AddQuaberexMoneyViewModel(private val memberUseCase: MemberRepository) : BaseViewModel() {
    internal val resultSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    internal val toastSubject: BehaviorSubject<String> = BehaviorSubject.create()

    fun onAddCodeClicked(code: String) {
        // Codes that are blank or whitespace-only never reach the server; they get a prompt toast
        // instead.
        if (code.trim().isNotEmpty()) {
            compositeDisposable += memberUseCase.postQuaberexMoneyByCodeSingle(code)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // A null or false result counts as failure, and a null message becomes an
                    // empty toast.
                    if (it.result == true) {
                        resultSubject.onNext(true)
                    } else {
                        toastSubject.onNext(it.message ?: "")
                    }
                }, {
                    it.printStackTrace()
                    // Any request error shows one fixed failure message rather than the server's
                    // text.
                    toastSubject.onNext("일시적인 오류로 등록에 실패하였습니다.")
                })
        } else {
            toastSubject.onNext("코드를 입력해주세요.")
        }
    }
}
