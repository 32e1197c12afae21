/*
 * Maps the MemberRepository stream of friend members into InviteUserInfo lists and exposes the
 * latest list to observers through LiveData.
 */
package com.melterio.quaberex.presentation.friendsChatInvite.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.MemberRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.InviteUserInfo
import io.reactivex.schedulers.Schedulers

class FriendsChatInviteViewModel(
    private val memberUseCase: MemberRepository
) : BaseViewModel() {

    internal val inviteUserInfoListLiveData = MutableLiveData<List<InviteUserInfo>>()

    init {
        // Subscribes once at construction and adds the subscription to compositeDisposable, with
        // both the upstream work and the mapping on io threads.
        compositeDisposable += memberUseCase.getFriendMemberFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { it.map { member -> member.toInviteUserInfo() } }
            .subscribe({
                // This uses postValue because the callback runs off the main thread.
                inviteUserInfoListLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })
    }
}
