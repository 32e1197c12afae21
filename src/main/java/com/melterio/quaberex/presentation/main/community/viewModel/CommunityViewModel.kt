package com.melterio.quaberex.presentation.main.community.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.IntentExtras
import app.repository.MemberRepository
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.melterio.quaberex.common.BaseViewModel
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers

/**
 * The community tab: nearby joins, the join chat list and the friends list.
 */
class CommunityViewModel(
    private val preferenceStore: RxSharedPreferences,
    private val memberRepository: MemberRepository,
) : BaseViewModel() {

    enum class CommunityViewType { COMMUNITY_VIEW_TYPE_NEAR_JOIN, COMMUNITY_VIEW_TYPE_CHAT_LIST, COMMUNITY_VIEW_TYPE_FRIENDS_LIST }

    internal val viewTypeLiveData = MutableLiveData(CommunityViewType.COMMUNITY_VIEW_TYPE_NEAR_JOIN)
    internal val unreadJoinMessageCountLiveData = MutableLiveData<Int>()

    init {
        compositeDisposable += preferenceStore.getInteger(IntentExtras.PREF_UNREAD_JOIN_MESSAGE).asObservable()
            .subscribeOn(Schedulers.io())
            .subscribe({ unreadJoinMessageCountLiveData.postValue(it) }) { it.printStackTrace() }
    }

    fun onViewTabClicked(viewType: CommunityViewType) {
        viewTypeLiveData.value = viewType
    }

    /**
     * Joins and chats show the member's profile to others, so a member whose profile misses its
     * score, birthday or statement is asked to fill it in first (as the container's gate asks).
     */
    fun checkNeedOpenProfileSetting(): Boolean =
        preferenceStore.getString(IntentExtras.PREF_QUABEREX_MEMBER_SCORE, "").get().isNullOrEmpty() ||
            preferenceStore.getString(IntentExtras.PREF_QUABEREX_MEMBER_BIRTH_DAY, "").get().let { it.isNullOrEmpty() || it == "00000000" } ||
            preferenceStore.getString(IntentExtras.PREF_QUABEREX_MEMBER_STATEMENT, "").get().isNullOrBlank()
}
