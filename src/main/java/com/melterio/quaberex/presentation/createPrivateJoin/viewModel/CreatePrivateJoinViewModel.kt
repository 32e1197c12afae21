/*
 * Loads the user's friends, drops the user's own entry, and publishes a text-filtered copy for a
 * member picker, alongside a list of selected members that toggles on each tap. Each friend-list
 * emission is stored, then filtering runs on an io thread. The previous filter job is disposed
 * first, so only the newest result reaches the subject. Filter text changes take the same path.
 * onChannelCreated creates a private group chat and then invites the selected member ids,
 * returning the invite response for the caller to subscribe to.
 */
package com.melterio.quaberex.presentation.createPrivateJoin.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.plusAssign
import app.repository.ChatRepository
import app.repository.MemberRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.PostInviteChatResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class CreatePrivateJoinViewModel(
    private val context: Context,
    private val memberUseCase: MemberRepository,
    private val chatUseCase: ChatRepository
) : BaseViewModel() {

    private val memberListLiveData = MutableLiveData<List<Member>>()
    /**
     * Keeps the latest list for the screen's subscription, made on an io thread after init's
     * friend list may have arrived.
     */
    internal val filteredRoundingMemberListSubject = io.reactivex.subjects.BehaviorSubject.create<List<Member>>()
    internal val selectedMemberListLiveData = MutableLiveData<MutableList<Member>>()

    internal val filterTextLiveData = MutableLiveData<String>()

    private var filterDisposable: Disposable? = null


    init {
        // An empty filter lets filterMembers pass every member until the user types.
        filterTextLiveData.value=""
        compositeDisposable += memberUseCase.getFriendMemberFlowable()
            .subscribeOn(Schedulers.io())
            .map {
                it.filter {
                    //친구 목록에서 자신은 제외함
                    it.memId != AgmGlobal.getKakaoId(context)
                }.map {
                    it.toMember()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    memberListLiveData.value = it
                    // Reapplies the current filter text, so text typed before the list arrived
                    // still takes effect.
                    updateFilteredMemberList()
                },
                { it.printStackTrace() }
            )


    }

    private fun updateFilteredMemberList(){
        // Nothing is filtered until the friend list has been stored.
        memberListLiveData.value?.let { memberList ->

            filterDisposable?.dispose()
            // filterMembers reads filterTextLiveData when the job runs on the io thread, not when
            // it is scheduled.
            filterDisposable = Single.fromCallable{
                filterMembers(memberList)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Emitted on the main thread; only the latest filter job emits.
                        filteredRoundingMemberListSubject.onNext(it)
                    },
                    {
                        it.printStackTrace()
                    }
                )
        }
    }

    /**
     * Matching is case-sensitive substring search over name, nickname and phone, and null fields
     * never match; with filter "Kim", "Kim Min" is kept and "kim" is not.
     */
    private fun filterMembers(members: List<Member>): List<Member> {
        val filteredMembers = ArrayList<Member>()
        val filterText = filterTextLiveData.value?:""
        for (member in members) {
            if (filterText.isEmpty() || ( (member.mem_name?.contains(filterText) == true) ||
                        (member.mem_nickname?.contains(filterText) == true) ||
                        (member.mem_phone?.contains(filterText) == true)
                    )
            ) {
                filteredMembers.add(member)
            }
        }
        return filteredMembers
    }


    fun onChannelCreated(): Single<PostInviteChatResponse> {
        AnalyticsTracker.logEvent(
            context,"join_chat_create_private_group",
            "join_type" to "private_one",
            "member_limit" to 2.toString(),
            "join_title" to "",
            "join_profile" to "name",
            "join_location" to ""
        )
        // Coordinates come from AgmGlobal.mLastLocation at call time; nothing is sent until the
        // returned Single is subscribed.
        return chatUseCase.createGroupChatSingle(20,
            title = "",
            content = "",
            isPublic = false, isOpen = true,
            latitude = AgmGlobal.mLastLocation.latitude,
            longitude = AgmGlobal.mLastLocation.longitude,
            locationName = "", joinable = true
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { it.data?.idx?.isNotEmpty() == true }
            .flatMapSingle {
                // If the response has no idx, the filter above completes empty and flatMapSingle
                // signals NoSuchElementException instead of inviting anyone.
                val groupId = it.data?.idx ?: ""
                // With no selection, an empty id list is posted.
                val memberList = selectedMemberListLiveData.value?.map { it.mem_id } ?: listOf()
                chatUseCase.postInviteChatSingle(groupId, memberList)
            }
    }


    fun onMemberSelected(member: Member) {
        // The user's own entry can never be selected.
        if (member.mem_id == AgmGlobal.getKakaoId(context)) return

        // Membership uses Member equality; selecting A on [A] yields [], and selecting B yields
        // [A, B].
        if (selectedMemberListLiveData.value?.contains(member) == true) {
            selectedMemberListLiveData.value =
                selectedMemberListLiveData.value?.filter { it != member }?.toMutableList() ?: mutableListOf()
        } else {
            // Adding mutates the existing list and reassigns it, so observers still receive the
            // update.
            selectedMemberListLiveData.value = (selectedMemberListLiveData.value
                ?: mutableListOf()).apply { add(member) }
        }
    }


    fun onTextFilterChanged(text: String) {
        filterTextLiveData.value = text
        updateFilteredMemberList()
    }
}
