/*
 * Loads the member's invitation code at construction and holds it in a LiveData, through the same
 * pipeline as InstructorInvitationViewModel.
 */
package com.melterio.quaberex.presentation.instructorInvitationByInstructorActivity.viewModel

import androidx.lifecycle.MutableLiveData

import app.quaberex.util.plusAssign

import app.repository.MemberRepository

import com.melterio.quaberex.common.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

class InstructorInvitationByInstructorViewModel(private val memberUseCase: MemberRepository)
    : BaseViewModel() {
    /**
     * Has no value until the fetch succeeds; it then holds the code, or an empty string when the
     * member has none.
     */
    internal val invitationCodeLiveData = MutableLiveData<String>()

    init {
        // The subscription is kept in the inherited compositeDisposable; errors are printed, not
        // rethrown.
        compositeDisposable += memberUseCase
            .getMemberInfo()
            .subscribeOn(Schedulers.io())
            .map { it.invitation_code ?: "" }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ invitationCodeLiveData.value = it }, Throwable::printStackTrace)
    }
}
