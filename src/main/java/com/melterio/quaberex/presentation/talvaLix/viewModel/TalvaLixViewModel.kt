/*
 * Drives a shop-booking flow inside a chat: the user picks a shop from a location-based list,
 * views its details, chooses chat members and books. The current step lives in viewTypeLiveData,
 * which the on…Clicked/Checked/Selected methods move forward and goBack moves backward. initJoin
 * loads the chat and nearby shops and seeds the member selection from the chat's roundMembers. The
 * shop in shopLiveData is shared state read by the booking-time checks and by sharing. Results
 * that are events rather than state (toasts, keyboard, time checks) go out through
 * PublishSubjects, and every Rx subscription is added to compositeDisposable.
 */
package com.melterio.quaberex.presentation.talvaLix.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.BookingTimeChecker
import app.quaberex.util.IntentExtras as Constants
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.ChatRepository
import app.repository.QuaberexRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.ChatMember
import com.melterio.quaberex.data.entity.Shop
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import java.util.Date
import com.f2prateek.rx.preferences2.RxSharedPreferences

class TalvaLixViewModel(
    private val context: Context,
    private val preferences: RxSharedPreferences,
    private val chatUseCase: ChatRepository,
    private val shopUseCase: QuaberexRepository,
    private val settingUseCase: AppConfigRepository
) : BaseViewModel() {

    /**
     * Steps of the flow; goBack steps back in the order BOOK, MEMBER_LIST, SHOP_DETAIL, SHOP_LIST.
     */
    enum class ViewType {
        SHOP_LIST, SHOP_DETAIL, MEMBER_LIST, BOOK
    }

    internal val viewTypeLiveData = MutableLiveData<ViewType>()

    internal val chatIdxLiveData = MutableLiveData<String>()

    internal val chatLiveData = MutableLiveData<Chat>()

    internal val shopListLiveData = MutableLiveData<List<Shop>>()

    /**
     * Holds a MutableList; adding a member mutates this same list and then re-assigns it so
     * observers are notified.
     */
    internal val selectedMemberListLiveData = MutableLiveData<MutableList<ChatMember>>()

    internal val shopLiveData = MutableLiveData<Shop>()

    /**
     * Mirrors the stored certification preference, which defaults to false when unset.
     */
    internal val isPhoneCertificatedLiveData = MutableLiveData<Boolean>()

    internal val toastSubject = PublishSubject.create<String>()
    /**
     * Emits only false, and only when the time lookup in onMemberSelected() fails.
     */
    internal val preBookableSubject = PublishSubject.create<Boolean>()
    internal val keyBoardSubject = PublishSubject.create<Boolean>()

    /**
     * 예약 가능 시간 check
     */
    internal val isWorkingTimeSubject = PublishSubject.create<Boolean>()

    init {
        viewTypeLiveData.value = ViewType.SHOP_LIST

        // The rx-preferences observable emits the current value and then each later change, so
        // this LiveData tracks the preference while the view model lives.
        compositeDisposable +=
            preferences.getBoolean(Constants.PREF_QUABEREX_MEMBER_PHONE_NUMBER_CERTI, false).asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    isPhoneCertificatedLiveData.value = result
                }, Throwable::printStackTrace)
    }

    fun onMemberSelected() {
        compositeDisposable += Singles.zip(
            settingUseCase.getPreBookableStartTime(),
            settingUseCase.getOpeningBusinessHours(),
            settingUseCase.getKoreaTime()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                // With no shop selected, the shop is treated as not pre-bookable and its shop time
                // is empty.
                val isPreBookable = shopLiveData.value?.pre_bookable ?: false
                val preBookableStartTime = it.first.content
                val openingOperatingHoursTime = it.second.content
                val koreaTime = it.third
                val shopTime = shopLiveData.value?.getShopTime(Date()) ?: ""

                BookingTimeChecker.isPreBookableTime(
                    isPreBookable,
                    preBookableStartTime,
                    openingOperatingHoursTime,
                    koreaTime,
                    shopTime
                )
            }.subscribe({ isPreBookableTime ->
                if (!isPreBookableTime) {
                    // A false result continues to the business-hours check, whose answer arrives
                    // on isWorkingTimeSubject; a true result only sends the toast message.
                    isWorkingTime()
                } else {
                    toastSubject.onNext("예약 가능한 시간이 아닙니다!")
                }
            }) {
                // On failure the working-hours check is skipped entirely.
                preBookableSubject.onNext(false)
            }
    }

    fun onMemberSelected(member: ChatMember) {
        // The current user cannot toggle themselves in or out of the selection.
        if (member.memId == AgmGlobal.getKakaoId(context)) return

        // Membership uses ChatMember equality, so toggling works on an equal object, not only the
        // same instance.
        val contain = selectedMemberListLiveData.value?.contains(member) ?: false
        if (contain) {
            // Removal builds a new list without every entry equal to the member.
            selectedMemberListLiveData.value =
                selectedMemberListLiveData.value?.filter { it != member }?.toMutableList()
                    ?: mutableListOf()
        } else {
            // When nothing has been selected yet, a fresh list is created holding just this
            // member.
            selectedMemberListLiveData.value = (selectedMemberListLiveData.value ?: mutableListOf()).apply {
                add(member)
            }
        }
    }

    /**
     * 적기시간 확인 아이템 초기화
     * 서울시간 확인
     */
    private fun isWorkingTime() {
        compositeDisposable += Singles.zip(
            settingUseCase.getPreBookableStartTime(),
            settingUseCase.getOpeningBusinessHours(),
            settingUseCase.getClosingBusinessHours()
        ).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { hours ->
                val systemTime = settingUseCase.getKoreaTime()
                // Korea time is fetched only after the three hour settings arrive. The shop time
                // falls back to "10:00" here, while onMemberSelected() falls back to an empty
                // string.
                systemTime.map {
                    BookingTimeChecker.isBookableTime(
                        hours.first.content,
                        hours.second.content,
                        hours.third.content,
                        it,
                        shopLiveData.value?.getShopTime(Date()) ?: "10:00"
                    )
                }
            }.subscribe({
                isWorkingTimeSubject.onNext(it)
            }) {
                // A failed lookup is reported as working time (true).
                isWorkingTimeSubject.onNext(true)
            }
    }


    /**
     * 샵 리스트 업데이트
     */
    internal fun updateShopList(latitude: Double, longitude: Double, query: String? = null) {
        // A non-empty query searches by text. A null or empty query falls through to a nearby
        // search with degree 5.0. Both searches are capped at 100 results.
        compositeDisposable += (query?.takeIf { it.isNotEmpty() }?.let {
            shopUseCase.getShopList(
                lat = latitude,
                lng = longitude,
                searchText = query,
                limit = 100
            )
        } ?: kotlin.run {
            shopUseCase.getShopList(
                lat = latitude,
                lng = longitude,
                degree = 5.0,
                limit = 100
            )
        }).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // postValue is required because results are observed on an io thread.
                shopListLiveData.postValue(it.results)
            }, Throwable::printStackTrace)
    }

    /**
     * 뒤로가기
     */
    fun goBack() {
        // At SHOP_LIST or with no value set, going back does nothing.
        when (viewTypeLiveData.value) {
            TalvaLixViewModel.ViewType.BOOK -> viewTypeLiveData.value =
                TalvaLixViewModel.ViewType.MEMBER_LIST
            TalvaLixViewModel.ViewType.MEMBER_LIST -> viewTypeLiveData.value =
                TalvaLixViewModel.ViewType.SHOP_DETAIL
            TalvaLixViewModel.ViewType.SHOP_DETAIL -> viewTypeLiveData.value =
                TalvaLixViewModel.ViewType.SHOP_LIST
            else -> {}
        }
    }

    /**
     * Init join
     */
    fun initJoin(chatIdx: String, latitude: Double, longitude: Double, source: String) {
        chatIdxLiveData.value = chatIdx
        // No query is passed, so the first list comes from the degree 5.0 nearby search.
        updateShopList(
            latitude = latitude,
            longitude = longitude
        )

        compositeDisposable += chatUseCase.getChatByIdxSingle(chatIdx)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // The chat is posted only when data is present, but the member selection is always
                // replaced: with roundMembers, or with an empty list otherwise.
                it?.data?.let { data -> chatLiveData.postValue(data) }
                selectedMemberListLiveData.postValue(
                    it.data?.roundMembers?.toMutableList() ?: mutableListOf()
                )

                // Missing data shows up as the text "null" in join_id and join_title, because
                // string templates render null that way.
                AnalyticsTracker.logEvent(
                    context,
                    "join_chat_detail_book_view_sg_list",
                    "join_id" to "${it.data?.idx}",
                    "join_title" to "${it.data?.title}",
                    "source" to source
                )
            }, Throwable::printStackTrace)
    }


    /**
     * Book checked
     */
    fun onBookChecked() {
        // Moves the flow to the BOOK step.
        viewTypeLiveData.value = TalvaLixViewModel.ViewType.BOOK
    }


    /**
     * On book clicked
     */
    fun onBookClicked() {
        // Moves the flow to the MEMBER_LIST step.
        viewTypeLiveData.value = TalvaLixViewModel.ViewType.MEMBER_LIST
    }

    /**
     * On key board hide
     */
    internal fun onKeyBoardHide() {
        keyBoardSubject.onNext(false)
    }

    /**
     * On shop selected
     */
    internal fun onShopSelected(shop: Shop) {
        // Hides the keyboard first, so a search keyboard does not stay open over the detail step.
        onKeyBoardHide()
        shopLiveData.value = shop
        viewTypeLiveData.value = ViewType.SHOP_DETAIL
    }

    /**
     * On shop share clicked
     */
    fun onShopShareClicked() {
        // Sharing happens only when both a shop id and a chat idx are non-empty; otherwise the
        // call does nothing.
        if (shopLiveData.value?.shop_id.isNullOrEmpty().not() && chatIdxLiveData.value.isNullOrEmpty()
                .not()
        ) {
            compositeDisposable += chatUseCase.postShareShopChatSingle(
                idx = chatIdxLiveData.value ?: "",
                shopId = shopLiveData.value?.shop_id ?: ""
            ).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // Success shows a toast; failures are only printed.
                    toastSubject.onNext("채팅방에 매장이 공유되었습니다!")
                }, Throwable::printStackTrace)
        }
    }
}
