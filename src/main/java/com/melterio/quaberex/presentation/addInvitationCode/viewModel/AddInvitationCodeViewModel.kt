/*
 * Submits an invitation code through the member repository and reports the outcome on three
 * subjects. Each submit emits progress true first, then a result flag and progress false; only a
 * rejected response also emits a notice.
 */
package com.melterio.quaberex.presentation.addInvitationCode.viewModel

import android.content.Context
import app.quaberex.util.plusAssign
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers

class AddInvitationCodeViewModel(private val context: Context,
                                 private val memberUseCase: MemberRepository) : BaseViewModel() {
    internal val progressSubject = PublishSubject.create<Boolean>()
    internal val createPointResultSubject = PublishSubject.create<Boolean>()
    internal val noticeSubject = PublishSubject.create<String>()

    fun onSubmitButtonClicked(code: String) {
        progressSubject.onNext(true)
        // The call runs and is observed on the io scheduler, so subject emissions arrive off the
        // main thread.
        compositeDisposable += memberUseCase.createPointSingle(code,
                AgmGlobal.getKakaoId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // Only a Message of exactly true counts as success; false or null takes the
                    // rejection branch.
                    if (it.Message == true) {
                        createPointResultSubject.onNext(true)
                        progressSubject.onNext(false)
                    } else {
                        createPointResultSubject.onNext(false)
                        progressSubject.onNext(false)
                        // A null reason still produces a notice emission.
                        noticeSubject.onNext(it.reason ?: "")
                    }
                }, {
                    // A failed call emits no notice.
                    createPointResultSubject.onNext(false)
                    progressSubject.onNext(false)
                })
    }
}
