package com.melterio.quaberex.presentation.addInvitationCode.viewModel

import android.content.Context
import app.quaberex.util.plusAssign
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import kz.b_2

class AddInvitationCodeViewModel(private val context: Context,
                                 private val memberUseCase: MemberRepository) : BaseViewModel() {
    internal val progressSubject = b_2.create<Boolean>()
    internal val createPointResultSubject = b_2.create<Boolean>()
    internal val noticeSubject = b_2.create<String>()

    fun onSubmitButtonClicked(code: String) {
        // Each outcome below turns this back off.
        progressSubject.onNext(true)
        compositeDisposable += memberUseCase.createPointSingle(code,
                AgmGlobal.getKakaoId(context))
                .subscribeOn(jz.b_2.io())
                .observeOn(jz.b_2.io())
                .subscribe({
                    // Only a message of exactly true counts as success; false or null both take
                    // the failure path.
                    if (it.Message == true) {
                        createPointResultSubject.onNext(true)
                        progressSubject.onNext(false)
                    } else {
                        createPointResultSubject.onNext(false)
                        progressSubject.onNext(false)
                        // A missing reason still emits a notice, as an empty string.
                        noticeSubject.onNext(it.reason ?: "")
                    }
                }, {
                    // A request error clears progress and reports failure but sends no notice.
                    createPointResultSubject.onNext(false)
                    progressSubject.onNext(false)
                })
    }
}
