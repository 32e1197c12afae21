package com.melterio.quaberex.presentation.main.community.friendsList.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.repository.MemberRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.kakao.sdk.talk.model.Friend
import com.kakao.sdk.talk.model.Friends
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Contact
import com.melterio.quaberex.data.entity.FriendMember
import com.melterio.quaberex.data.entity.Member
import io.reactivex.Completable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * The friends list: the rounding members stored on the device, filtered by the search text. When
 * both the phone book and the Kakao friends have been read, they are sent to the server, which
 * answers with the rounding members found among them; these replace the stored friends.
 */
class FriendsListViewModel(
    private val context: Context,
    private val memberRepository: MemberRepository,
    private val preferenceStore: RxSharedPreferences,
) : BaseViewModel() {

    internal val filterTextLiveData = MutableLiveData("")
    internal val memberLiveData = MutableLiveData<Member>()
    internal val progressSubject = BehaviorSubject.createDefault(false)
    /** Phone-book entries by phone number. */
    internal val contactLiveData = MutableLiveData<Map<String?, Contact>>()
    internal val filteredRoundingMemberListSubject = BehaviorSubject.create<List<FriendMember>>()

    private var friendMembers: List<FriendMember> = emptyList()
    private var contacts: List<Contact>? = null
    private var kakaoFriends: List<Friend>? = null

    init {
        compositeDisposable += memberRepository.getFriendMemberFlowable()
            .subscribeOn(Schedulers.io())
            .subscribe({ list ->
                // The member is not listed among their own friends.
                friendMembers = list.filter { it.memId != AgmGlobal.getKakaoId(context) }
                updateFilteredMemberList()
            }) { it.printStackTrace() }
    }

    fun onTextFilterChanged(text: String) {
        filterTextLiveData.postValue(text)
        updateFilteredMemberList(text)
    }

    private fun updateFilteredMemberList(filterText: String = filterTextLiveData.value ?: "") {
        val text = filterText.trim()
        filteredRoundingMemberListSubject.onNext(
            if (text.isEmpty()) friendMembers
            else friendMembers.filter { member ->
                listOf(member.memName, member.memNickname, member.memPhone, contactLiveData.value?.get(member.memPhone)?.name)
                    .any { it?.contains(text) == true }
            }
        )
    }

    fun updateMember() {
        compositeDisposable += memberRepository.getMemberInfo()
            .subscribeOn(Schedulers.io())
            .subscribe({
                memberRepository.setMemberInfoToLocal(it)
                memberLiveData.postValue(it)
            }) { it.printStackTrace() }
    }

    fun onScorePublicClicked(isPublic: Boolean) {
        compositeDisposable += memberRepository.patchMemberInfo(isScorePublic = isPublic)
            .subscribeOn(Schedulers.io())
            .subscribe({ memberLiveData.postValue(it) }) { it.printStackTrace() }
    }

    fun needUpdateContacts(): Boolean = memberRepository.needUpdateContacts()

    /**
     * After a block the friends list is reloaded at once: the day-long wait between contact
     * uploads is cleared.
     */
    fun needUpdateContactsByBlock(): Boolean {
        val needUpdate = preferenceStore.getBoolean(IntentExtras.PREF_NEED_UPDATE_FRIEND_LIST_BY_BLOCK, false).get()
        if (needUpdate) memberRepository.refreshContactUpdate()
        return needUpdate
    }

    fun setNeedUpdateContactsByBlockFalse() {
        preferenceStore.getBoolean(IntentExtras.PREF_NEED_UPDATE_FRIEND_LIST_BY_BLOCK).set(false)
    }

    /** [list] holds (name, phone, photo) rows of the phone book; null when it may not be read. */
    fun initContact(list: List<Triple<String?, String?, String?>>?) {
        val contactList = list.orEmpty().filter { it.second != null }.map { Contact(it.first, it.third, it.second) }
        contactLiveData.postValue(contactList.associateBy { it.phone })
        contacts = contactList
        uploadContactsWhenReady()
    }

    /** [response] is null when the Kakao friends could not be read. */
    fun initKakaoFriends(response: Friends<Friend>?) {
        kakaoFriends = response?.elements.orEmpty()
        uploadContactsWhenReady()
    }

    private fun uploadContactsWhenReady() {
        val contactList = contacts ?: return
        val friendList = kakaoFriends ?: return
        contacts = null
        kakaoFriends = null
        val memberId = AgmGlobal.getKakaoId(context)
        val gson = Gson()
        progressSubject.onNext(true)
        compositeDisposable += memberRepository.postContacts(
            memberId,
            gson.toJson(contactList.map { mapOf("name" to it.name, "phone" to it.phone) }),
            gson.toJson(friendList.map { mapOf("id" to it.id, "uuid" to it.uuid, "nickname" to it.profileNickname) })
        )
            .flatMap { memberRepository.getRecentRoundingMember() }
            .flatMapCompletable { members ->
                Completable.fromAction {
                    memberRepository.deleteFriendMember().blockingAwait()
                    memberRepository.insertFriendMember(members)
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ progressSubject.onNext(false) }) {
                it.printStackTrace()
                progressSubject.onNext(false)
            }
    }
}
