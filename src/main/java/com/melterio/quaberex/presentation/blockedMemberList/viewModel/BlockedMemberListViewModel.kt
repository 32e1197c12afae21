/*
 * Loads the current user's blocked members when created and publishes them to
 * blockedMemberListLiveData, along with a flag saying whether the list is empty. Unblocking marks
 * the friend list as needing an update and posts the unblock. Once the server accepts it, the
 * blocked list is reloaded, stored friends and their last update time are cleared, and true is
 * emitted on showUnblockSneakerSubject. Every request runs and is observed on io threads, and each
 * subscription goes into compositeDisposable.
 */
package com.melterio.quaberex.presentation.blockedMemberList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.OtherMember
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.repository.MemberRepository
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class BlockedMemberListViewModel(
    private val context: Context,
    private val rxSharedPreferences: RxSharedPreferences,
    private val memberUseCase: MemberRepository) : BaseViewModel() {

    val blockedMemberListLiveData = MutableLiveData<List<OtherMember>>()
    // Keeps the latest value for the screen's subscription, made on an io thread after init's load
    // may have emitted.
    val showNoBlockedMemberSubject = BehaviorSubject.create<Boolean>()
    /**
     * A PublishSubject only delivers to current subscribers, so an emission made while nothing is
     * subscribed is lost.
     */
    val showUnblockSneakerSubject = PublishSubject.create<Boolean>()

    init {
        // Runs at construction, before any observer exists; LiveData keeps the posted list for
        // observers that attach later.
        loadBlockedMembers()
    }

    // Removes the stored friends and their last update time so the friend list is fetched again.
    private fun deleteAllFriendMembers() {
        compositeDisposable += memberUseCase.deleteFriendMember()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // Only runs after deleteFriendMember succeeds; on error the stored time is
                    // kept.
                    rxSharedPreferences.getLong(IntentExtras.PREF_LAST_UPDATE_DATE_FOR_MEMBER_LIST).delete()
                }, { it.printStackTrace() })
    }

    private fun loadBlockedMembers() {
        compositeDisposable += memberUseCase.getBlockedMember(AgmGlobal.getKakaoId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // postValue is needed because this subscriber runs on an io thread, where
                    // setting the value directly is not allowed.
                    blockedMemberListLiveData.postValue(it)

                    // An empty list emits true (show the empty state); any other list emits false.
                    if (it.isNotEmpty()) {
                        showNoBlockedMemberSubject.onNext(false)
                    } else {
                        showNoBlockedMemberSubject.onNext(true)
                    }
                }, { it.printStackTrace() })
    }

    fun onUnblockMemberClicked(memId: String) {
        // Set before the request is sent, so the flag stays true even if the unblock call fails.
        rxSharedPreferences.getBoolean(IntentExtras.PREF_NEED_UPDATE_FRIEND_LIST_BY_BLOCK).set(true)
        compositeDisposable += memberUseCase.postUnblockMember(AgmGlobal.getKakaoId(context), memId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // These start only after the server confirms the unblock; the reload and the
                    // delete are separate subscriptions with no order between them.
                    loadBlockedMembers()
                    deleteAllFriendMembers()
                    showUnblockSneakerSubject.onNext(true)
                }, { it.printStackTrace() })
    }
}
