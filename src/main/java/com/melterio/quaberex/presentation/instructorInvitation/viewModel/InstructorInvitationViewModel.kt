/*
 * Fetches the member info once, when the view model is built, and publishes its invitation code
 * through a LiveData for a screen to observe.
 */
package com.melterio.quaberex.presentation.instructorInvitation.viewModel

import androidx.lifecycle.MutableLiveData

import app.quaberex.util.plusAssign

import app.repository.MemberRepository

import com.melterio.quaberex.common.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

class InstructorInvitationViewModel(private val memberUseCase: MemberRepository)
    : BaseViewModel() {
    internal val invitationCodeLiveData = MutableLiveData<String>()

    init {
        // The fetch runs on the io scheduler, but setValue needs the main thread; a null code maps
        // to an empty string, and on error the LiveData stays unset.
        compositeDisposable += memberUseCase
            .getMemberInfo()
            .subscribeOn(Schedulers.io())
            .map { it.invitation_code ?: "" }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ invitationCodeLiveData.value = it }, Throwable::printStackTrace)
    }
}
