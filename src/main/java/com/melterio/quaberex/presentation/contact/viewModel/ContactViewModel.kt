/*
 * Builds the contact picker's list and tracks the chosen contacts. The init methods load three
 * sources: phone-book rows, Kakao friends and recent rounding members fetched from
 * memberRepository. Each source is filtered by the current query into its shown list, and publish
 * joins the non-empty ones under headers into contactItemListSubject. Choices live in
 * selectedContactListLiveData and are capped by memberCount. share turns them into a
 * rounding_members JSON body for putBookDetailSingle. Expected call order is initBookId before
 * share, and initMemberCount before updateSelectedContact.
 */
package com.melterio.quaberex.presentation.contact.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.MemberRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.kakao.sdk.talk.model.Friend
import com.kakao.sdk.talk.model.Friends
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Contact
import com.melterio.quaberex.data.entity.ContactHeader
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.KakaoContact
import com.melterio.quaberex.data.entity.RecentContact
import com.melterio.quaberex.data.entity.RoundingMember
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Picks the rounding members of a booking from the recent rounding members, the Kakao friends and
 * the phone book, and shares the booking with them: the booking's rounding members become the
 * chosen ones, sent by member id (Kakao friends) or by phone and name (phone-book entries).
 */
class ContactViewModel(
    private val context: Context,
    private val bookRepository: BookRepository,
    private val memberRepository: MemberRepository,
    private val appConfigRepository: AppConfigRepository,
) : BaseViewModel() {

    internal val selectedContactListLiveData = MutableLiveData<List<ContactItem>>(emptyList())
    /**
     * BehaviorSubject hands the latest published list to a new subscriber straight away.
     */
    internal val contactItemListSubject = BehaviorSubject.create<List<ContactItem>>()
    internal val toastSubject = PublishSubject.create<String>()
    /**
     * Emits true only after a successful share; a failure goes to toastSubject instead, and false
     * is never sent.
     */
    internal val resultSubject = PublishSubject.create<Boolean>()

    private var bookId = ""
    private var shopId = ""
    /**
     * 0 means no cap, because updateSelectedContact checks memberCount > 0 before limiting.
     */
    private var memberCount = 0
    private var query = ""

    private var recentContacts: List<RecentContact> = emptyList()
    private var kakaoContacts: List<KakaoContact> = emptyList()
    private var contacts: List<Contact> = emptyList()

    private var shownRecentContacts: List<ContactItem> = emptyList()
    private var shownKakaoContacts: List<ContactItem> = emptyList()
    private var shownContacts: List<ContactItem> = emptyList()

    fun initBookId(bookId: String) {
        this.bookId = bookId
    }

    fun initShopId(shopId: String) {
        this.shopId = shopId
    }

    /** The booking's number of players: no more contacts than this can be chosen. */
    fun initMemberCount(memberCount: Int) {
        this.memberCount = memberCount
    }

    /** Members already on the booking start chosen; members with a temporary id are phone-book entries. */
    fun initSelectedContact(selectedContactList: List<RoundingMember>) {
        // Replaces any earlier choice. For example, mem_id "temp3" becomes a Contact holding the
        // phone, while "1234" becomes a KakaoContact with id "1234" that falls back to the
        // nickname when the name is null.
        selectedContactListLiveData.value = selectedContactList.map { member ->
            if (member.mem_id.startsWith("temp")) Contact(member.mem_name, member.profile_image_thumbnail, member.mem_phone)
            else KakaoContact(member.mem_name ?: member.mem_nickname, member.profile_image_thumbnail, member.mem_id, member.mem_nickname)
        }
    }

    /** [list] holds (name, phone, photo) rows of the phone book; null when it may not be read. */
    fun initContact(list: List<Triple<String?, String?, String?>>?) {
        // Rows without a phone are dropped, and equal Contacts are kept once. For example,
        // ("A","010",null) is kept and ("B","",null) is dropped. The result is filtered by the
        // current query straight away.
        contacts = list.orEmpty().filter { !it.second.isNullOrEmpty() }.map { Contact(it.first, it.third, it.second) }.distinct()
        updateContacts()
    }

    /** [kakaoFriends] is null when the Kakao friends could not be read. */
    fun initKakaoFriends(kakaoFriends: Friends<Friend>?) {
        // Friends without an id are dropped. The nickname fills both the name and the nickName, no
        // photo is set, and the numeric id is turned into a string for share.
        kakaoContacts = kakaoFriends?.elements.orEmpty().filter { it.id != null }
            .map { KakaoContact(it.profileNickname, null, it.id.toString(), it.profileNickname) }
        updateKakaoFriends()
    }

    fun initRecentFriends() {
        // The fetch runs on the io scheduler and the result is handled on the main thread. On
        // error the trace is printed and the previous recent list stays.
        compositeDisposable += memberRepository.getRecentRoundingMember()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ members ->
                recentContacts = members.map { member ->
                    RecentContact(member.mem_name ?: member.mem_nickname, member.mem_phone, member.profile_image_thumbnail)
                        .apply { isRecent = true }
                }
                updateRecentContacts()
            }) { it.printStackTrace() }
    }

    fun onTextChanged(query: String) {
        // Only stores the trimmed query; the shown lists change when an update method or search
        // runs.
        this.query = query.trim()
    }

    fun updateRecentContacts() {
        shownRecentContacts = recentContacts.filter { matches(it.name, it.phone) }
        publish()
    }

    fun updateKakaoFriends() {
        // Kakao friends are matched by name or nickname, since they carry no phone.
        shownKakaoContacts = kakaoContacts.filter { matches(it.name, it.nickName) }
        publish()
    }

    fun updateContacts() {
        shownContacts = contacts.filter { matches(it.name, it.phone) }
        publish()
    }

    /**
     * Each update ends in publish, so one search sends three lists, and only the last one reflects
     * all three sources filtered.
     */
    fun search(keyword: String) {
        onTextChanged(keyword)
        updateRecentContacts()
        updateKakaoFriends()
        updateContacts()
    }

    /** A chosen contact is let go; any other is chosen while the booking has room for it. */
    fun updateSelectedContact(contactItem: ContactItem) {
        val selected = selectedContactListLiveData.value.orEmpty()
        // Removal is checked first, so a chosen contact can be dropped even at the cap. For
        // example, with memberCount 4 and four chosen, a fifth is refused with a toast, and the
        // unchanged list is set again.
        selectedContactListLiveData.value = when {
            selected.contains(contactItem) -> selected.filter { it != contactItem }
            memberCount > 0 && selected.size >= memberCount -> {
                toastSubject.onNext("최대 ${memberCount}명까지 선택할 수 있어요.")
                selected
            }
            else -> selected + contactItem
        }
    }

    fun share() {
        val members = JsonArray()
        // Headers and any other item kinds add nothing to the body.
        selectedContactListLiveData.value.orEmpty().forEach { item ->
            when (item) {
                is KakaoContact -> members.add(JsonObject().apply { addProperty("mem_id", item.id) })
                is Contact -> members.add(JsonObject().apply { addProperty("phone", item.phone); addProperty("name", item.name) })
                is RecentContact -> members.add(JsonObject().apply { addProperty("phone", item.phone); addProperty("name", item.name) })
            }
        }
        val body = JsonObject().apply { add("rounding_members", members) }
        // There is no observeOn, so resultSubject and toastSubject emit on the thread where the
        // Single finishes, not on the main thread.
        compositeDisposable += bookRepository.putBookDetailSingle(bookId, body)
            .subscribeOn(Schedulers.io())
            .subscribe({ resultSubject.onNext(true) }) {
                it.printStackTrace()
                toastSubject.onNext("공유에 실패했어요. 잠시 후 다시 시도해 주세요.")
            }
    }

    /**
     * An empty query matches everything. Otherwise any non-null field must contain the query,
     * case-sensitively, so "Kim" matches "Kim Min" but not "kim".
     */
    private fun matches(vararg fields: String?) =
        query.isEmpty() || fields.any { it?.contains(query) == true }

    private fun publish() {
        val list = mutableListOf<ContactItem>()
        // Sections keep a fixed order: recent, Kakao, then phone book. An empty section is left
        // out together with its header, and if all three are empty an empty list is emitted.
        if (shownRecentContacts.isNotEmpty()) list += listOf(ContactHeader("최근 함께한 멤버")) + shownRecentContacts
        if (shownKakaoContacts.isNotEmpty()) list += listOf(ContactHeader("카카오톡 친구")) + shownKakaoContacts
        if (shownContacts.isNotEmpty()) list += listOf(ContactHeader("연락처")) + shownContacts
        contactItemListSubject.onNext(list)
    }
}
