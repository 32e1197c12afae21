/*
 * Backs the friend-invitation screen. On creation it loads the member's invitation code, the
 * invite banner image, a notice text, push-notification templates and the invited-friends list
 * from the two repositories on the IO scheduler, then posts each result to a LiveData or
 * BehaviorSubject on the main thread. Share and copy handlers build an invite link that carries
 * the loaded invitation code, store it in invitationLink and only then emit the channel label on
 * channelShareSubject, so observers should read invitationLink after that emission. Every
 * subscription is added to compositeDisposable from BaseViewModel, and failures are only printed.
 */
package com.melterio.quaberex.presentation.friendsInvitation.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.InvitedFriend
import app.repository.AppConfigRepository
import app.repository.MemberRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class FriendsInvitationViewModel(
    private val context: Context,
    private val memberUseCase: MemberRepository,
    private val settingUseCase: AppConfigRepository
) : BaseViewModel() {

    internal val bannerLiveData = MutableLiveData<String>()
    internal val invitationCodeLiveData = MutableLiveData<String>()
    internal val invitedFriendsListLiveData = MutableLiveData<List<InvitedFriend>>()
    /**
     * Holds the list currently displayed: at most five entries after loading, or the full list
     * once the more button is pressed. As a BehaviorSubject it replays the latest list to new
     * subscribers.
     */
    internal val invitedFriendsSubject = BehaviorSubject.create<List<InvitedFriend>>()
    internal val needMoreButtonSubject = BehaviorSubject.create<Boolean>()
    internal val notMissionedCountLiveData = MutableLiveData<Int>()
    internal val invitedFriendsMissionedPointLiveData = MutableLiveData<Int>()
    internal val invitedFriendsNotMissionedPointLiveData = MutableLiveData<Int>()
    internal val noticeLiveData = MutableLiveData<String>()
    /**
     * Empty until a link response arrives; each successful share call overwrites it before
     * channelShareSubject emits.
     */
    internal var invitationLink = ""
    internal val channelShareSubject = BehaviorSubject.create<String>()
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    internal val pushFriendResultSubject = BehaviorSubject.create<Int>()
    internal val pushFriendNotificationTitleLiveData = MutableLiveData<String>()
    internal val pushFriendNotificationContentLiveData = MutableLiveData<String>()

    init {

        // Default templates kept unless the push-notify request below succeeds; their {host_name}
        // and {friend_name} placeholders are not filled in by this class.
        pushFriendNotificationTitleLiveData.value =
            "📩 초대하신 {host_name}님이 할말 있답니다!"
        pushFriendNotificationContentLiveData.value =
            "{friend_name}님, 얼른 간편예약하고 스크린 방문후기좀 남겨주세요! 저도 포인트 받고싶어요 😅"

        loadInvitedFriends()

        // A null invitation_code becomes an empty string, so this path never stores null in
        // invitationCodeLiveData.
        compositeDisposable.plusAssign(
            memberUseCase.getMemberInfo()
                .subscribeOn(Schedulers.io())
                .map { it.invitation_code ?: "" }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    invitationCodeLiveData.value = it
                }) {
                    it.printStackTrace()
                }
        )

        // Takes the image of the first banner returned. An empty list throws inside map, which
        // ends in the error handler and leaves bannerLiveData unset.
        compositeDisposable.plusAssign(
            settingUseCase.getBannerSingleByType("friend-invite")
                .subscribeOn(Schedulers.io())
                .map { it[0].image }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bannerLiveData.value = it
                }) {
                    it.printStackTrace()
                }
        )

        compositeDisposable.plusAssign(
            settingUseCase.getFriendsInvitationNoticeStatement()
                .subscribeOn(Schedulers.io())
                .map { it.content }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    noticeLiveData.value = it
                }) {
                    it.printStackTrace()
                }
        )

        compositeDisposable.plusAssign(
            settingUseCase.getFriendsInvitationInvitedFriendPushNotify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    pushFriendNotificationTitleLiveData.value = it.title
                    pushFriendNotificationContentLiveData.value = it.content
                }) {
                    it.printStackTrace()
                }
        )

    }

    /**
     * The label is used both as the link's channel and as the value emitted to observers. If the
     * invitation code has not loaded yet, the link carries an empty invitationCode. On a link
     * error nothing is emitted, so the screen gets no share event.
     */
    private fun shareInviteLink(bannedKeyword: String) {

        ShareInviteHelper.generateInviteUrl(context)
            .setChannel(bannedKeyword)
            .setCampaign("invite")
            .addParameter("invitationCode", invitationCodeLiveData.value ?: "")
            .generateLink(context, object : CreateOneLinkHttpTask.ResponseListener {
                override fun onResponse(link: String) {
                    invitationLink = link
                    channelShareSubject.onNext(bannedKeyword)
                }

                override fun onResponseError(p0: String?) {

                }
            })
    }

    /**
     * Example: with 8 friends the displayed list is the first 5 and needMoreButton is true. With
     * exactly 5, all 5 are shown and the flag is false. invitedFriendsListLiveData always keeps
     * the full list for the more button.
     */
    private fun loadInvitedFriends() {
        compositeDisposable.plusAssign(
            memberUseCase.getInvitedFriendsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    invitedFriendsListLiveData.value = it.invited_friends
                    // Only the first five friends are shown until the more button is pressed
                    if (it.invited_friends.size > 5) {
                        invitedFriendsSubject.onNext(it.invited_friends.subList(0, 5))
                        needMoreButtonSubject.onNext(true)
                    } else {
                        invitedFriendsSubject.onNext(it.invited_friends)
                        needMoreButtonSubject.onNext(false)
                    }
                    notMissionedCountLiveData.value = it.invited_friends_not_missioned_count
                    invitedFriendsMissionedPointLiveData.value = it.invited_friends_mission_point
                    invitedFriendsNotMissionedPointLiveData.value =
                        it.invited_friends_not_missioned_point
                }) {
                    it.printStackTrace()
                }
        )
    }


    /**
     * Each share entry point differs only in the channel label it passes to shareInviteLink.
     */
    fun onCopyClicked() {
        shareInviteLink("aos_friend_invite_copy")
    }

    /**
     * Hides the button and pushes the full stored list. If loading has not finished, an empty list
     * is pushed instead.
     */
    internal fun onMoreInvitedFriendsButton() {
        needMoreButtonSubject.onNext(false)
        invitedFriendsSubject.onNext(
            invitedFriendsListLiveData.value ?: ArrayList()
        )
    }

    /**
     * position is passed back unchanged so the screen can update that row. Only a response whose
     * Message equals the string "true" emits; other responses and errors emit nothing. Because of
     * observeOn(Schedulers.io()), the emission happens on an IO thread, not the main thread.
     */
    fun onPushFriendClicked(position: Int, userId: String) {

        compositeDisposable.plusAssign(memberUseCase.postPushFriend(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                if (it.Message == "true") {
                    pushFriendResultSubject.onNext(position)
                }
            }) {
                it.printStackTrace()
            })
    }

    fun onShareToBandClicked() {
        shareInviteLink("aos_friend_invite_band")
    }

    fun onShareToEtcClicked() {
        shareInviteLink("aos_friend_invite_etc")
    }

    fun onShareToFaceBookClicked() {
        shareInviteLink("aos_friend_invite_facebook")
    }

    fun onShareToInstagramClicked() {
        shareInviteLink("aos_friend_invite_instagram")
    }

    fun onShareToKakaoClicked() {
        shareInviteLink("aos_friend_invite_kakao")
    }
}
