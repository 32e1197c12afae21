/*
 * Backs the friend picker used to invite people into a chat. init subscribes to the friend list
 * from MemberRepository, maps it to InviteUserInfo and stores it. Any change to that list or to
 * the filter text recomputes the filtered list pushed on filteredRoundingMemberListSubject.
 * initChannelUrl seeds both the selected list and the existing-member list with the channel's
 * members minus the current user, so existing members start selected and cannot be removed.
 * onDeselectMember toggles other friends within the limit, sending messages for the screen through
 * toastSubject, and membersToInvite exposes the selection.
 */
package com.melterio.quaberex.presentation.chatMemberList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.FriendMember
import com.melterio.quaberex.data.entity.InviteUserInfo
import app.channel.GroupChannel
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ChatMemberListViewModel(private val context: Context, private val memberUseCase: MemberRepository) : BaseViewModel() {

    private val allMembersLiveData = MutableLiveData<List<InviteUserInfo>>()
    /**
     * A BehaviorSubject, so a new subscriber gets the last filtered list right away.
     */
    internal val filteredRoundingMemberListSubject: BehaviorSubject<List<InviteUserInfo>> = BehaviorSubject.create<List<InviteUserInfo>>()
    internal val filterTextLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Holds the existing chat members plus friends picked here.
     */
    internal val selectedMemberListLiveData = MutableLiveData<MutableList<InviteUserInfo>>()

    /**
     * Existing channel members minus the current user; used to block toggling them and to compute
     * invitableLiveData.
     */
    private val chatMemberListLiveData =  MutableLiveData<List<InviteUserInfo>>()

    internal val toastSubject: PublishSubject<String> = PublishSubject.create<String>()

    internal val limitLiveData = MutableLiveData<Int>()
    internal val invitableLiveData = MutableLiveData<Boolean>()

    /**
     * The limit is set before the fetch; on a failed fetch both member lists stay unset.
     */
    fun initChannelUrl(url: String, channelLimit : Int) {
        limitLiveData.value = channelLimit
        GroupChannel.getChannel(url) { groupChannel, e ->
            if (e == null && groupChannel != null) {
                val memberUserIds = groupChannel.members.map { user ->
                    InviteUserInfo.fromMember(user)
                }.filter { user -> user.userId != AgmGlobal.getKakaoId(context) }
                selectedMemberListLiveData.value = memberUserIds.toMutableList()
                chatMemberListLiveData.value = memberUserIds.toMutableList()
            }
        }
    }

    init {
        filterTextLiveData.value = ""

        compositeDisposable += memberUseCase.getFriendMemberFlowable()
            .subscribeOn(Schedulers.io())
            .map(FriendMemberMapper::invoke)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { allMembers ->
                    allMembersLiveData.value = allMembers
                    refreshFilteredMembers()
                },
                { throwable -> throwable.printStackTrace() }
            )
    }

    fun onTextFilterChanged(text: String) {
        filterTextLiveData.value = text
        refreshFilteredMembers()
    }

    // Toggles the member's selection; members already in the chat cannot be toggled.
    fun onDeselectMember(inviteUserInfo: InviteUserInfo) {
        // Membership is matched by userId; without a loaded member list this check is skipped.
        chatMemberListLiveData.value?.let { chatLiveData ->
            val isChatMember = chatLiveData.map { it.userId }.contains(inviteUserInfo.userId)
            if (isChatMember) {
                toastSubject.onNext("현재 대화 중인 상대는 선택 불가합니다!")
                return
            }
        }

        // True only when a member with the same userId is already in the selection.
        val isSelected = selectedMemberListLiveData.value?.let { it.map { it.userId }.contains(inviteUserInfo.userId) } == true
        if (isSelected) {
            //삭제해야 함
            selectedMemberListLiveData.value = selectedMemberListLiveData.value?.let {
                return@let it.filter { it.userId != inviteUserInfo.userId }.toMutableList()
            } ?:run { mutableListOf<InviteUserInfo>() }
        } else if(((selectedMemberListLiveData.value?.size ?: 0) + 1) < (limitLiveData.value ?:500)) {
            selectedMemberListLiveData.value = (selectedMemberListLiveData.value ?: mutableListOf<InviteUserInfo>()).apply { add(inviteUserInfo) }
        } else {
            toastSubject.onNext("현재 대화방의 최대 인원은 ${limitLiveData.value}명입니다!")
        }
        // True once the selection differs in size from the existing members. Since those cannot be
        // removed, this means at least one friend is picked: 3 members plus 1 pick gives 4, which
        // differs from 3.
        invitableLiveData.value = chatMemberListLiveData.value?.size != selectedMemberListLiveData.value?.size
    }

    /**
     * Does nothing until the friend list has arrived. An empty filter keeps everyone; otherwise a
     * friend matches when the name, nickname or phone contains the text, case-sensitively. The
     * work runs and emits on the io scheduler.
     */
    private fun refreshFilteredMembers() {
        allMembersLiveData.value?.let { sources ->
            Single.fromCallable {
                sources.filter { user ->
                    val filterText = filterTextLiveData.value.orEmpty()
                    (filterTextLiveData.value.isNullOrEmpty() || user.memName?.contains(filterText) == true || user.memNickname?.contains(filterText) == true || user.memPhone?.contains(filterText) == true)
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    { members -> filteredRoundingMemberListSubject.onNext(members) },
                    { throwable -> throwable.printStackTrace() }
                )
        }
    }

    /**
     * Returns memId values, while selection and matching use userId; empty when nothing is
     * selected.
     */
    val membersToInvite: Array<String>
        get() = selectedMemberListLiveData.value?.map(InviteUserInfo::memId)?.toTypedArray() ?: emptyArray()

    /**
     * Used by init to turn each emitted friend list into InviteUserInfo entries, one per friend in
     * the same order.
     */
    private object FriendMemberMapper : (List<FriendMember>) -> List<InviteUserInfo> {
        override fun invoke(friendMembers: List<FriendMember>): List<InviteUserInfo> {
            return friendMembers
                .map(FriendMember::toInviteUserInfo)
                .toMutableList()
        }
    }
}
