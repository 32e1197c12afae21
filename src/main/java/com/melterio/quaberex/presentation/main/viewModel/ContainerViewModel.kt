/*
 * Acts as the shared state holder for the main container screen, with a LiveData or Rx subject for
 * each event the screen reacts to. Construction starts many background Rx subscriptions that copy
 * server configuration, preference values and counts into those holders or back into preferences.
 * updateOneLink reads link attribution values stored in RxSharedPreferences, emits each one on its
 * onelink subject or starts a lookup, and then clears the stored value so it is handled once.
 * Every Rx subscription is added to compositeDisposable from BaseViewModel. The coroutines in
 * updateOneLink and logOut run in their own CoroutineScope and are not added to it.
 */
package com.melterio.quaberex.presentation.main.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.rx
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorVideo
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.Popup
import com.melterio.quaberex.data.entity.Shop
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.notification.Notification
import usecase.BookUseCase
import usecase.ChatUseCase
import usecase.ContentUseCase
import usecase.InquiryUseCase
import app.repository.LessonUseCase
import usecase.MemberUseCase
import usecase.NoticeUseCase
import usecase.NotificationUseCase
import usecase.ScoreUseCase
import usecase.SettingUseCase
import usecase.ShopUseCase
import usecase.SmartScoreUseCase
import usecase.UserUseCase
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.MainTab
import app.quaberex.util.PreferenceHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Receives its use cases, RxSharedPreferences and a Context. The Context is passed to Firebase
 * Analytics, PreferenceHelper, AppUtils, getKakaoId and the chat membership check.
 */
class ContainerViewModel(
    private val context: Context,
    private val bookUseCase: BookUseCase,
    private val noticeUseCase: NoticeUseCase,
    private val scoreUseCase: ScoreUseCase,
    private val userUseCase: UserUseCase,
    private val memberUseCase: MemberUseCase,
    private val shopUseCase: ShopUseCase,
    private val notificationUseCase: NotificationUseCase,
    private val settingUseCase: SettingUseCase,
    private val lessonUseCase: LessonUseCase,
    private val inquiryUseCase: InquiryUseCase,
    private val contentUseCase: ContentUseCase,
    private val preferences: RxSharedPreferences,
    private val chatUseCase: ChatUseCase,
    private val ssUseCase: SmartScoreUseCase,
) : BaseViewModel() {

    /**
     * Mirrors the PREF_QUABEREX_OIN_OPEN_LOCATION preference; the init subscription posts every
     * stored value and every later change.
     */
    internal val openLocationJoinLiveData = MutableLiveData<Boolean>()

    /**
     * Starts at 0L, so a subscriber gets a value before the first back press. Each later value is
     * a press time that onBackButtonPressed passes in. toSerialized makes calls to onNext from
     * different threads reach subscribers one at a time.
     */
    internal val backButtonSubject = BehaviorSubject.createDefault(0L).toSerialized()
    /**
     * Receives a popup list only if it is non-empty, needShowPopup allows it and the app is not on
     * its first open. The subject keeps the last list for a screen that subscribes later.
     */
    internal val popUpSubject = BehaviorSubject.create<List<Popup>>()

    /**
     * Every onelink subject is a BehaviorSubject, so a screen that subscribes after updateOneLink
     * has run still gets the latest value. The golf course, golf course inquiry, shop, content,
     * inquiry, inquiry appointment and open type subjects receive the stored value even when it is
     * empty. The others receive a value only in the branches described in updateOneLink.
     */
    internal val onelinkInvitationCodeSubject = BehaviorSubject.create<String>()
    internal val onelinkGolfCourseIdxSubject = BehaviorSubject.create<String>()
    internal val onelinkGolfCourseInquiryIdxSubject = BehaviorSubject.create<String>()
    internal val onelinkShopIdSubject = BehaviorSubject.create<String>()
    internal val onelinkContentIdSubject = BehaviorSubject.create<String>()
    internal val onelinkInquiryIdSubject = BehaviorSubject.create<String>()
    internal val onelinkInquiryAppointmentIdSubject = BehaviorSubject.create<String>()
    internal val onelinkChatIdxSubject = BehaviorSubject.create<String>()
    /**
     * The first item is the stored instructor id, which may be null or empty. The second is the
     * link source; if none is stored, it falls back to "notification" or "copy_link" depending on
     * the stored action.
     */
    internal val onelinkInstructorIdSubject = BehaviorSubject.create<Pair<String?, String>>()
    /**
     * Holds the instructor id (0 if missing), the inquiry id and the instructor name (empty if
     * missing), built by openInstructorReviewWrite.
     */
    internal val onelinkInstructorReviewWriteSubject = BehaviorSubject.create<Triple<Int, Int, String>>()
    /**
     * Gets the book id only when the book's owner matches the current getKakaoId value. Otherwise
     * openBookDetail sends the id to onelinkSharedBookIdSubject.
     */
    internal val onelinkBookIdSubject = BehaviorSubject.create<String>()
    internal val onelinkSharedBookIdSubject = BehaviorSubject.create<String>()
    internal val onelinkOpenTypeSubject = BehaviorSubject.create<String>()
    internal val onelinkCustomLessonIdSubject = BehaviorSubject.create<String>()
    internal val onelinkSwingAnalysisIdxSubject = BehaviorSubject.create<String>()
    internal val onelinkDrivingRangeIdSubject = BehaviorSubject.create<String>()
    /**
     * Used instead of onelinkDrivingRangeIdSubject when the stored driving range action is
     * "review_tab_open".
     */
    internal val onelinkDrivingRangeIdWithReviewTabOpenSubject = BehaviorSubject.create<String>()
    /**
     * Receives the stored payment id whenever it is not 0. updateOneLink then resets the stored id
     * to 0.
     */
    internal val onelinkPaymentIdSubject = BehaviorSubject.create<Int>()

    /**
     * Receives the content of the statement that openStatementUrl fetches for a link URL code.
     */
    internal val urlSubject = BehaviorSubject.create<String>()
    /**
     * Written with setValue by initInitialViewType and onViewTypeChanged, so those methods must be
     * called on the main thread.
     */
    internal val viewTypeLiveData = MutableLiveData<MainTab>()
    /**
     * PublishSubjects deliver only to observers subscribed when the value is emitted. This one and
     * drivingRangeReviewSubject are fed from io threads.
     */
    internal val shopReviewSubject = PublishSubject.create<Shop>()
    internal val drivingRangeReviewSubject = PublishSubject.create<LessonDrivingRange>()

    /**
     * Emits true only after the Kakao SDK logout in logOut succeeds. It does not wait for the
     * preference clearing or the liked-shop deletion.
     */
    internal val logOutSubject = PublishSubject.create<Boolean>()

    /**
     * Posted from an io thread by loadInstructorById; the value can be null.
     */
    internal val instructorLiveData = MutableLiveData<Instructor?>()

    /**
     * Set directly, not posted, because the in-app join config subscription observes on the main
     * thread.
     */
    internal val openJoinLiveData = MutableLiveData<Boolean>()
    /**
     * Toast texts arrive on the main thread from checkCanWriteInstructorReview and
     * openInstructorReviewWrite, but on an io thread from onChatIdxLinked.
     */
    internal val toastSubject = PublishSubject.create<String>()
    /**
     * Has no value until the first open or close. Both openFAB and closeFAB treat that empty state
     * as a change, so the first call always sets a value.
     */
    internal val fabOpenLiveData = MutableLiveData<Boolean>()

    /**
     * Mirrors the PREF_UNREAD_JOIN_MESSAGE integer preference through the init subscription.
     */
    internal val unreadJoinMessageCountLiveData = MutableLiveData<Int>()

    /**
     * Fed through the preference: updateSelteTecNotification writes
     * PREF_HAS_GOLF_TALK_NOTIFICATION, and the preference observable in init posts each change
     * here.
     */
    internal val hasSelteTecNotificationLiveData = MutableLiveData<Boolean>()

    /**
     * Receives a chat URL only when onChatIdxLinked finds that the user has joined that chat.
     */
    internal val channelUrlSubject = PublishSubject.create<String>()

    // Keeps the latest value for the screen's subscription, made on an io thread after onCreate's
    // initInitialViewType may have emitted.
    internal val initialMapViewTypeSubject = BehaviorSubject.create<String>()

    /**
     * Receives the video that openInstructorVideoList looks up by id.
     */
    internal val instructorVideoSubject = PublishSubject.create<InstructorVideo>()

    /**
     * Posted from the open-score-v2 configuration fetched in init.
     */
    internal val isScoreListV2OpenedLiveData = MutableLiveData<Boolean>()

    /**
     * Every subscription starts as soon as the view model is created. The ones that observe on
     * Schedulers.io update LiveData with postValue, because setValue may only be called on the
     * main thread.
     */
    init {
        // Runs before the PREF_HAS_GOLF_TALK_NOTIFICATION observable below is subscribed. The
        // order does not matter, because the preference observable emits the current value on
        // subscription and again on every later write.
        updateSelteTecNotification()

        compositeDisposable += settingUseCase.getOpenScoreV2Config()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // postValue is needed here because the result is observed on an io thread.
                isScoreListV2OpenedLiveData.postValue(it)
            }) { it.printStackTrace() }

        // Emits false if the key has never been set, then each new value written by
        // updateSelteTecNotification.
        compositeDisposable += preferences.getBoolean(IntentExtras.PREF_HAS_GOLF_TALK_NOTIFICATION, false).asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ hasSelteTecNotificationLiveData.postValue(it) }) { it.printStackTrace() }

        // Only refreshes the locally stored blocked-member list; the result itself is ignored.
        compositeDisposable += memberUseCase.updateBlockedMemberListToLocal()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ }) { it.printStackTrace() }

        compositeDisposable += preferences.getBoolean(IntentExtras.PREF_QUABEREX_OIN_OPEN_LOCATION).asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ openLocationJoinLiveData.postValue(it) }) { it.printStackTrace() }

        // Observed on the main thread, so the LiveData can be set directly with value.
        compositeDisposable += settingUseCase.getInAppJoinOpnConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                openJoinLiveData.value = it
            }, { it.printStackTrace() })

        compositeDisposable += shopUseCase.getTalriZoFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { it.count() }
            .subscribe({ }) { it.printStackTrace() }

        // Each user id the observable emits is passed to both AnalyticsTracker and Firebase
        // Analytics, so a later id replaces the earlier one in both.
        compositeDisposable += userUseCase.getUserIdObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                AnalyticsTracker.initUserId(it)
                FirebaseAnalytics.getInstance(context).setUserId(it)
            }) { it.printStackTrace() }

        // filter turns the Single into a Maybe. An empty list, or needShowPopup returning false,
        // ends the stream without emitting, and no popup is shown.
        compositeDisposable += noticeUseCase.getPopupListSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { it.isNotEmpty() }
            .filter { noticeUseCase.needShowPopup() }
            .subscribe({
                // The first launch that gets past both filters clears the first-open flag and
                // shows nothing. Only the next such launch emits the list. Example: flag true →
                // set to false, no popup; next launch, flag false → popUpSubject emits.
                if (settingUseCase.getIsFirstOpen()) {
                    settingUseCase.setIsFirstOpen(false)
                } else {
                    popUpSubject.onNext(it)
                }
            }) { it.printStackTrace() }

        compositeDisposable += memberUseCase.uploadFCMToken()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}) { it.printStackTrace() }

        compositeDisposable += settingUseCase.getWebApiKeyConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}) { it.printStackTrace() }

        // The statement content is stored only if it parses as a Long. Example: "30" stores 30L,
        // while "abc" leaves the stored value as it was. The 15L default here matters only to
        // readers when nothing has ever been stored.
        compositeDisposable += settingUseCase.getReviewWritableDDayStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                it.content.toLongOrNull()?.let {
                    preferences.getLong(IntentExtras.PREF_REVIEW_WRITABLE_DDAY, 15L).set(it)
                }
            }) { it.printStackTrace() }

        // Mirrors the unread join message count preference into LiveData on every change.
        compositeDisposable += preferences.getInteger(IntentExtras.PREF_UNREAD_JOIN_MESSAGE).asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ unreadJoinMessageCountLiveData.postValue(it) }) { it.printStackTrace() }

        // 판매팀은 로그인 막기기
        if (AppUtils.isSalesBuild()) {
            // Looks up whether the current member is in the sales team by mem_id. filter drops a
            // false result, so logOut runs only when the check returns true. A failure in either
            // lookup is only printed.
            compositeDisposable += memberUseCase.getMemberInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap { memberUseCase.getIsSalesTeamMember(it.mem_id) }
                .filter { it }
                .subscribe({
                    logOut()
                }, { it.printStackTrace() })
        }

        // A response with null data stores 0 as the unwritten rounding count.
        compositeDisposable += scoreUseCase.getUnregisteredScoreSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                PreferenceHelper.setPreferenceInt(context, IntentExtras.PREF_QUABEREX_UNWRITTEN_ROUNDING_COUNT, it.data?.count ?: 0)
            }, { it.printStackTrace() })
    }

    /**
     * A non-numeric id makes toIntOrNull return null, so nothing is fetched and no toast is shown.
     * Otherwise the instructor's last_inquiry_id decides the path. Example: "12" with
     * last_inquiry_id 0 or null gives the toast, while 34 goes on to
     * openInstructorReviewWrite(34).
     */
    internal fun checkCanWriteInstructorReview(instructorId: String) {
        instructorId.toIntOrNull()?.let {
            compositeDisposable += lessonUseCase.getInstructorByInstructorId(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.last_inquiry_id != null && it.last_inquiry_id != 0) {
                        openInstructorReviewWrite(it.last_inquiry_id)
                    } else {
                        toastSubject.onNext("잘못된 접근입니다!")
                    }
                }, { it.printStackTrace() })
        }
    }

    /**
     * Returns true as soon as any required profile field is missing. Example: score "90", birthday
     * "19900101", statement "  " → true, because the statement is blank after trim. A birthday of
     * "00000000" also counts as missing.
     */
    fun checkNeedOpenProfileSetting(): Boolean {
        val score = preferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_SCORE, "").get()
        if (score.isNullOrEmpty()) return true

        val birthDay = preferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_BIRTH_DAY, "").get()
        if (birthDay.isNullOrEmpty() || birthDay == "00000000") return true

        val statment = preferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_STATEMENT, "").get()
        // Negating isNotEmpty on the trimmed text means a statement of only whitespace counts as
        // missing.
        return !statment.trim().isNotEmpty()
    }

    /**
     * Sets the value only when it is not already false, so observers are not notified again for a
     * FAB that is already closed.
     */
    fun closeFAB() {
        if (fabOpenLiveData.value != false) fabOpenLiveData.value = false
    }

    /**
     * Every emission, including the initial stored value (false by default), reaches subscribers
     * 500 ms late.
     */
    fun getFirstPostObservable(): Observable<Boolean> =
        preferences.getBoolean(IntentExtras.PREF_TOAST_FIRST_POST, false).asObservable().delay(500L, TimeUnit.MILLISECONDS)

    /**
     * Reads the flag synchronously on the calling thread; it is false until updateReviewRated sets
     * it.
     */
    fun getIsReviewRated(): Boolean = preferences.getBoolean(IntentExtras.PREF_IN_APP_REVIEW_RATED, false).get()

    fun getProfileImageObservable(): Observable<String> = memberUseCase.getProfileImageObservable()

    fun getUnwrittenInquiryCountObservable(): Observable<Int> = memberUseCase.getUnwrittenInquiryCountObservable()

    fun getUnwrittenRoundingCountObservable(): Observable<Int> = memberUseCase.getUnwrittenRoundingCountObservable()

    /**
     * Passes null as the second argument to getShopDetail, whereas onReviewWriteClicked passes the
     * getKakaoId value.
     */
    fun getShopInfo(shopId: String): Single<Shop> = shopUseCase.getShopDetail(shopId, null)

    /**
     * Reads a stored flag once. It returns true only for the exact string "true", and it clears
     * any non-empty value. Example: "true" returns true and clears the value, so the next call
     * returns false. "yes" returns false and is also cleared.
     */
    fun hasOpenFirstBook(): Boolean {
        val state = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_OPEN_FIRST_BOOK).get()
        val result = when (state) {
            "true" -> true
            else -> false
        }
        if (state.isNotEmpty()) {
            preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_OPEN_FIRST_BOOK).set("")
        }
        return result
    }

    /**
     * Uses setValue, so the caller must be on the main thread. Example: a string equal to neither
     * constant sets VIEW_TYPE_SG and emits that same string.
     */
    fun initInitialViewType(initialViewType: String) {
        when (initialViewType) {
            // Default and main select the home tab. Any other string selects the SG tab and is
            // passed on as the map view type, which the subject keeps for a later subscriber.
            IntentExtras.VIEW_TYPE_DEFAULT, IntentExtras.VIEW_TYPE_MAIN -> viewTypeLiveData.value = MainTab.VIEW_TYPE_HOME
            else -> {
                viewTypeLiveData.value = MainTab.VIEW_TYPE_SG
                initialMapViewTypeSubject.onNext(initialViewType)
            }
        }
    }

    /**
     * Returns false only for a stored 0, which is also the default when the key is absent. Any
     * other id returns true, and so does a null read.
     */
    internal fun isInstructor(): Boolean {
        val instructorId = preferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0).get()
        return instructorId == null || instructorId != 0
    }

    fun isPinAdsOpen() {
    }

    /**
     * Reads the preference on an io thread through fromCallable. filter only drops a null read, so
     * any stored integer, including the default 0, is passed to loadInstructorById.
     */
    fun loadInstructor() {
        compositeDisposable += Single.fromCallable {
            preferences.getInteger(IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0).get()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { it != null }
            .subscribe({
                loadInstructorById(it!!)
            }) { it.printStackTrace() }
    }

    /**
     * The fetched instructor is posted, not set, because it is observed on Schedulers.io.
     */
    private fun loadInstructorById(id: Int) {
        compositeDisposable += lessonUseCase.getInstructorByInstructorId(id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ instructorLiveData.postValue(it) }) { it.printStackTrace() }
    }

    /**
     * The time comes from the caller. The subject only keeps the latest time for its subscribers
     * and does not compare presses.
     */
    fun onBackButtonPressed(timeMillis: Long) {
        backButtonSubject.onNext(timeMillis)
    }

    /**
     * A joined chat with a null chatUrl emits nothing. A chat the user has not joined, and a
     * lookup error, both produce the same toast.
     */
    fun onChatIdxLinked(chatIdx: String) {
        compositeDisposable += chatUseCase.getChatByIdxSingle(chatIdx)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                if (it.data?.isJoined(context) == true) {
                    it.data?.chatUrl?.let { channelUrlSubject.onNext(it) }
                } else {
                    toastSubject.onNext("올바른 접근이 아닙니다!")
                }
            }, {
                toastSubject.onNext("올바른 접근이 아닙니다!")
            })
    }

    /**
     * Fetches the driving range first, so drivingRangeReviewSubject carries the full entity rather
     * than the id. updateOneLink also calls this for a "review_write" driving range action.
     */
    fun onDrivingReviewWriteClicked(drivingRangeId: String) {
        compositeDisposable += shopUseCase.getDrivingRangeSingle(drivingRangeId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ drivingRangeReviewSubject.onNext(it) }) { it.printStackTrace() }
    }

    /**
     * Passes the current getKakaoId value with the shop id. The fetched shop is emitted to
     * shopReviewSubject.
     */
    fun onReviewWriteClicked(shopId: String) {
        compositeDisposable += shopUseCase.getShopDetail(shopId, AgmGlobal.Companion.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ shopReviewSubject.onNext(it) }) { it.printStackTrace() }
    }

    /**
     * Sets the value directly, so it must be called on the main thread; the log line only records
     * the tab chosen.
     */
    fun onViewTypeChanged(viewType: MainTab) {
        viewTypeLiveData.value = viewType
        Log.d("SELECTED_FILTER_DEBUG", "${viewType}")
    }

    /**
     * Sets the value only when it is not already true.
     */
    fun openFAB() {
        if (fabOpenLiveData.value != true) fabOpenLiveData.value = true
    }

    /**
     * Errors are only printed, so an unknown video id emits nothing.
     */
    fun openInstructorVideoList(videoId: String) {
        compositeDisposable += lessonUseCase.getInstructorVideoByInstructorVideoIdSingle(videoId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ instructorVideoSubject.onNext(it) }) { it.printStackTrace() }
    }

    /**
     * Subscribers of getFirstPostObservable then receive false, 500 ms after the write.
     */
    fun setFirstPostAsFalse() {
        preferences.getBoolean(IntentExtras.PREF_TOAST_FIRST_POST).set(false)
    }

    /**
     * Only sets the flag; reading it and clearing it are left to other code.
     */
    fun setNeedScrollToInstructorVideoOnMain() {
        preferences.getBoolean(IntentExtras.PREF_NEED_SCROLL_TO_INSTRUCTOR_VIDEO_ON_MAIN).set(true)
    }

    /**
     * An unset value is not true, so the first toggle opens the FAB.
     */
    fun toggleFAB() {
        if (fabOpenLiveData.value == true) closeFAB() else openFAB()
    }

    /**
     * Replaces the local liked-instructor list with the fetched one. The delete runs before the
     * insert so the stored list matches the fetch exactly, and a failed fetch leaves the local
     * list as it was.
     */
    fun updateLikeInstructor() {
        compositeDisposable += lessonUseCase.getLikeInstructorList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                lessonUseCase.deleteLikeInstructor()
                lessonUseCase.insertLikeInstructor(it)
            }) { it.printStackTrace() }
    }

    /**
     * With no Kakao id, an empty list is used instead of a fetch. The subscribe block then still
     * deletes the local liked shops and inserts nothing.
     */
    fun updateLikeShop() {
        val kakaoId = AgmGlobal.Companion.getKakaoId(context)
        val shopObservable: Single<List<Shop>> = if (kakaoId.isNullOrEmpty()) {
            Single.just(arrayListOf())
        } else {
            shopUseCase.getShopList(kakaoId = AgmGlobal.Companion.getKakaoId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { it.results }
        }

        // Also used for the empty-list case, so the delete-then-insert replacement always runs on
        // an io thread.
        compositeDisposable += shopObservable
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                shopUseCase.deleteLikeShop()
                shopUseCase.insertLikeShop(it)
            }) { it.printStackTrace() }
    }

    /**
     * The arguments are reordered for the Notification constructor as id 0, type, value, extra,
     * date, title, body. The date is the current time formatted as year.month.day in the device's
     * default locale and time zone.
     */
    fun updateNotification(title: String, body: String, type: String, value: String, extra: String?) {
        compositeDisposable += Single.fromCallable {
            val date = Date(System.currentTimeMillis())
            Notification(0, type, value, extra, SimpleDateFormat("yyyy.MM.dd").format(date), title, body)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ notificationUseCase.insertNotification(it) }) { it.printStackTrace() }
    }

    /**
     * Waits one second, then works through each attribution key in a fixed order. Each one is
     * emitted or used to start a lookup, then cleared. The custom lesson and swing analysis
     * branches clear the open type before it is read further down, so those links emit an empty or
     * absent open type.
     */
    fun updateOneLink() {
        Log.d("ONELINK_DEBUG", "updateOneLink")
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            // The reads happen one second after the call, so attribution values written to
            // preferences during that second are still handled.
            delay(1000L)

            val openTypeGolfCourseIdx = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_GOLF_COURSE_IDX).get()
            // The golf course value is emitted even when it is empty, but it is cleared only when
            // non-empty; the next five keys follow the same pattern.
            onelinkGolfCourseIdxSubject.onNext(openTypeGolfCourseIdx)
            if (openTypeGolfCourseIdx.isNullOrEmpty().not()) {
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_GOLF_COURSE_IDX).set("")
            }

            val openTypeGolfCourseInquiryIdx = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_GOLF_COURSE_INQUIRY_IDX).get()
            onelinkGolfCourseInquiryIdxSubject.onNext(openTypeGolfCourseInquiryIdx)
            if (openTypeGolfCourseInquiryIdx.isNullOrEmpty().not()) {
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_GOLF_COURSE_INQUIRY_IDX).set("")
            }

            val openTypeShopId = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_SHOP_ID).get()
            onelinkShopIdSubject.onNext(openTypeShopId)
            if (openTypeShopId.isNullOrEmpty().not()) {
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_SHOP_ID).set("")
            }

            val openTypeContentId = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_CONTENT_ID).get()
            onelinkContentIdSubject.onNext(openTypeContentId)
            if (openTypeContentId.isNullOrEmpty().not()) {
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_CONTENT_ID).set("")
            }

            val openTypeInquiryId = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_INQUIRY_ID).get()
            onelinkInquiryIdSubject.onNext(openTypeInquiryId)
            if (openTypeInquiryId.isNullOrEmpty().not()) {
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_INQUIRY_ID).set("")
            }

            val openTypeInquiryAppointmentId = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_INQUIRY_APPOINTMENT_ID).get()
            onelinkInquiryAppointmentIdSubject.onNext(openTypeInquiryAppointmentId)
            if (openTypeInquiryAppointmentId.isNullOrEmpty().not()) {
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_INQUIRY_APPOINTMENT_ID).set("")
            }

            // Unlike the keys above, the chat idx is emitted only when it is non-empty.
            val openTypeChatIdx = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_CHAT_IDX).get()
            if (openTypeChatIdx.isNullOrEmpty().not()) {
                onelinkChatIdxSubject.onNext(openTypeChatIdx)
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_CHAT_IDX).set("")
            }

            val openTypeInstructorIdx = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_INSTRUCTOR_ID).get()
            val action = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_ACTION, "").get()
            // "review_write" goes through checkCanWriteInstructorReview instead of emitting
            // directly. "instructor_detail" and any other action, including an empty one, both
            // emit the pair; only the default source differs.
            if (action == "review_write") {
                checkCanWriteInstructorReview(openTypeInstructorIdx!!)
            } else if (action == "instructor_detail") {
                onelinkInstructorIdSubject.onNext(
                    Pair(
                        openTypeInstructorIdx,
                        preferences.getString(IntentExtras.PREF_ONELINK_SOURCE, "notification").get()
                    )
                )
            } else {
                onelinkInstructorIdSubject.onNext(
                    Pair(
                        openTypeInstructorIdx,
                        preferences.getString(IntentExtras.PREF_ONELINK_SOURCE, "copy_link").get()
                    )
                )
            }

            if (openTypeInstructorIdx.isNullOrEmpty().not()) {
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_INSTRUCTOR_ID).set("")
            }
            // The source and action are cleared whichever branch ran, so the next call starts with
            // no action.
            preferences.getString(IntentExtras.PREF_ONELINK_SOURCE).set("")
            preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_ACTION).set("")

            // openBookDetail decides between the own-book and shared-book subjects after fetching
            // the book.
            val openTypeBookId = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_BOOK_ID).get()
            if (openTypeBookId.isNullOrEmpty().not()) {
                openBookDetail(openTypeBookId!!)
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_BOOK_ID).set("")
            }

            // Clears PREF_ONELINK_ATTRIBUTION_OPEN_TYPE as well, so onelinkOpenTypeSubject below
            // gets whatever is left after this clear.
            val openTypeCustomLessonId = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_CUSTOM_LESSON_ID).get()
            if (openTypeCustomLessonId.isNullOrEmpty().not()) {
                onelinkCustomLessonIdSubject.onNext(openTypeCustomLessonId)
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_OPEN_TYPE).set("")
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_CUSTOM_LESSON_ID).set("")
            }

            val openTypeSwingAnalysisIdx = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_SWING_ANALYSIS_IDX).get()
            if (openTypeSwingAnalysisIdx.isNullOrEmpty().not()) {
                onelinkSwingAnalysisIdxSubject.onNext(openTypeSwingAnalysisIdx)
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_OPEN_TYPE).set("")
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_SWING_ANALYSIS_IDX).set("")
            }

            // Routing depends on the action. "review_tab_open" emits the id to the review-tab
            // subject. "review_write" fetches the range for drivingRangeReviewSubject. Any other
            // action emits the id on the plain subject, but only when it is non-empty.
            val openTypeDrivingRangeId = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_DRIVING_RANGE_ID).get()
            val openTypeDrivingRangeAction = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_DRIVING_RANGE_ACTION, "").get()
            if (openTypeDrivingRangeAction == "review_tab_open") {
                onelinkDrivingRangeIdWithReviewTabOpenSubject.onNext(openTypeDrivingRangeId)
            } else if (openTypeDrivingRangeAction == "review_write") {
                onDrivingReviewWriteClicked(openTypeDrivingRangeId!!)
            } else {
                if (openTypeDrivingRangeId.isNullOrEmpty().not()) {
                    onelinkDrivingRangeIdSubject.onNext(openTypeDrivingRangeId)
                    preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_DRIVING_RANGE_ID).set("")
                }
            }

            // Clears the id for the two action branches as well, which do not clear it themselves.
            // The action is then always cleared.
            if (openTypeDrivingRangeId.isNullOrEmpty().not()) {
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_DRIVING_RANGE_ID).set("")
            }
            preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_DRIVING_RANGE_ACTION).set("")

            // Any value other than 0 is emitted and then reset to 0. Example: a stored 57 emits 57
            // and stores 0, and the next call reads 0 and emits nothing.
            val openTypePaymentId = preferences.getInteger(IntentExtras.PREF_ONELINK_ATTRIBUTION_PAYMENT_ID).get()
            if (openTypePaymentId == null || openTypePaymentId != 0) {
                onelinkPaymentIdSubject.onNext(openTypePaymentId)
                preferences.getInteger(IntentExtras.PREF_ONELINK_ATTRIBUTION_PAYMENT_ID).set(0)
            }

            // Read only after the custom lesson and swing analysis branches, which may already
            // have cleared it.
            val openType = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_OPEN_TYPE).get()
            onelinkOpenTypeSubject.onNext(openType)
            if (openType.isNullOrEmpty().not()) {
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_OPEN_TYPE).set("")
            }

            // openStatementUrl turns the code into content for urlSubject; the stored code is
            // cleared right away, without waiting for that lookup.
            val openTypeUrlCode = preferences.getString(IntentExtras.PREF_ONELINK_URL_CODE).get()
            if (openTypeUrlCode.isNullOrEmpty().not()) {
                openStatementUrl(openTypeUrlCode!!)
                preferences.getString(IntentExtras.PREF_ONELINK_URL_CODE).set("")
            }

            // The invitation code check starts 200 ms after all the other keys have been handled.
            delay(200L)

            val invitationCode = preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_INVITATION_CODE).get()
            // The code is checked even when it is empty; checkInvitationCode decides whether to
            // emit it.
            checkInvitationCode(invitationCode!!)
            if (invitationCode.isNotEmpty()) {
                preferences.getString(IntentExtras.PREF_ONELINK_ATTRIBUTION_INVITATION_CODE).set("")
            }
        }
    }

    /**
     * Checks whether notifications are enabled for the named channel. It then sends the result to
     * the server as the advertising-info agreement and stores it as PREF_QUABEREX_PUSH_ALLOWED.
     */
    fun updatePushSetting() {
        compositeDisposable += Single.fromCallable { AppUtils.areNotificationsEnabled(context, "QuaberexChannel") }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                patchMemberPushSetting(it)
                preferences.getBoolean(IntentExtras.PREF_QUABEREX_PUSH_ALLOWED, true).set(it)
            }) { it.printStackTrace() }
    }

    /**
     * Sets the flag that getIsReviewRated reads.
     */
    fun updateReviewRated() {
        preferences.getBoolean(IntentExtras.PREF_IN_APP_REVIEW_RATED).set(true)
    }

    /**
     * Starts three jobs that do not wait for each other: a coroutine that clears member
     * preferences and analytics, a deletion of liked shops, and the Kakao SDK logout. Only a
     * successful Kakao logout emits on logOutSubject.
     */
    private fun logOut() {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            PreferenceHelper.setPreferenceString(context, IntentExtras.PREF_QUABEREX_API_KEY, "")
            PreferenceHelper.setPreferenceString(context, IntentExtras.PREF_QUABEREX_MEMBER_ID, "")
            PreferenceHelper.setPreferenceString(context, IntentExtras.PREF_QUABEREX_MEMBER_NICK_NAME, "")
            PreferenceHelper.setPreferenceString(context, IntentExtras.PREF_QUABEREX_MEMBER_NAME, "")
            PreferenceHelper.setPreferenceString(context, IntentExtras.PREF_QUABEREX_MEMBER_WELCOME_COUPON_ISSUE_TIME_LIMIT, "")
            PreferenceHelper.setPreferenceString(context, IntentExtras.PREF_QUABEREX_MEMBER_INVITED_CODE, "")
            PreferenceHelper.setPreferenceInt(context, IntentExtras.PREF_QUABEREX_MEMBER_INSTRUCTOR_ID, 0)
            PreferenceHelper.setPreferenceString(context, IntentExtras.PREF_QUABEREX_MEMBER_SCORE, "")
            PreferenceHelper.setPreferenceBoolean(context, IntentExtras.PREF_QUABEREX_MEMBER_PHONE_NUMBER_CERTI, false)
            PreferenceHelper.setPreferenceInt(context, IntentExtras.PREF_QUABEREX_UNWRITTEN_ROUNDING_COUNT, 0)
            PreferenceHelper.setPreferenceInt(context, IntentExtras.PREF_QUABEREX_UNUSED_COUPON_COUNT, 0)
            PreferenceHelper.setPreferenceInt(context, IntentExtras.PREF_QUABEREX_DISCOUNT_COUPON_COUNT, 0)
            PreferenceHelper.setPreferenceBoolean(context, IntentExtras.PREF_QUABEREX_AGREEMENTS_ADVERTISING_INFO, false)
            PreferenceHelper.setPreferenceString(context, IntentExtras.PREF_QUABEREX_PROFILE_IMAGE, "")
            AnalyticsTracker.clear()
        }

        // fromCallable runs deleteLikeShop on an io thread. Any exception it throws is only
        // printed.
        compositeDisposable += Completable.fromCallable { shopUseCase.deleteLikeShop() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}) { it.printStackTrace() }

        compositeDisposable += UserApiClient.rx.logout()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                logOutSubject.onNext(true)
            }) { it.printStackTrace() }
    }

    /**
     * Stores false when the response has no data, so the flag never stays set from an earlier
     * true.
     */
    private fun updateSelteTecNotification() {
        compositeDisposable += contentUseCase.getSelteTecNotificationSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                preferences.getBoolean(IntentExtras.PREF_HAS_GOLF_TALK_NOTIFICATION).set(it.data?.hasNew ?: false)
            }) { it.printStackTrace() }
    }

    /**
     * The push-allowed value is sent as the advertising-info agreement; a success is ignored and
     * an error is only printed.
     */
    private fun patchMemberPushSetting(isPushAllowed: Boolean) {
        compositeDisposable += memberUseCase.patchMemberInfo(
            agreementsAdvertisingInfo = isPushAllowed
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({

            }){ it.printStackTrace() }
    }

    // Emits the review-write target only for a confirmed inquiry; otherwise warns that a review can be written once.
    private fun openInstructorReviewWrite(inquiryId: Int) {
        // The result is observed on the main thread, and both outcomes are emitted from there.
        compositeDisposable += inquiryUseCase.getInquiryDetailSingle(inquiryId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null or false is_confirmed takes the toast branch, as an unconfirmed inquiry
                // does.
                if (it.is_confirmed == true) {
                    onelinkInstructorReviewWriteSubject.onNext(
                        Triple(it.instructor?.id ?: 0, inquiryId, it.instructor?.name ?: "")
                    )
                } else {
                    toastSubject.onNext("리뷰 작성은 1번만 가능합니다!")
                }
            }, { it.printStackTrace() })
    }

    /**
     * A failed statement lookup is only printed, so urlSubject gets nothing for that code.
     */
    private fun openStatementUrl(code: String) {
        compositeDisposable += settingUseCase.getStatementByCode(code)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ urlSubject.onNext(it.content) }) { it.printStackTrace() }
    }

    /**
     * A book with no user maps to an empty owner id, which is then compared with getKakaoId.
     * Example: owner "A1" and Kakao id "A1" → onelinkBookIdSubject; owner "B2" →
     * onelinkSharedBookIdSubject.
     */
    private fun openBookDetail(bookId: String) {
        compositeDisposable += bookUseCase.getBookDetailSingle(bookId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { it.user?.mem_id ?: "" }
            .subscribe({
                if (it == AgmGlobal.Companion.getKakaoId(context)) {
                    onelinkBookIdSubject.onNext(bookId)
                } else {
                    onelinkSharedBookIdSubject.onNext(bookId)
                }
            }) { it.printStackTrace() }
    }

    /**
     * Uses the server's current date, not the device clock. The code is emitted only if that date
     * is before the stored welcome coupon deadline and no invited code is stored yet. Example:
     * current date before the deadline and an empty invited code → emits; current date after the
     * deadline → nothing.
     */
    private fun checkInvitationCode(code: String) {
        compositeDisposable += settingUseCase.getDateSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ current ->
                val limitTime = preferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_WELCOME_COUPON_ISSUE_TIME_LIMIT, "").get()
                // If the stored deadline cannot be converted, let is skipped and the comparison is
                // not true, so no code is emitted.
                if (AppUtils.convertKoreanTimeToDate(limitTime)?.let { limit ->
                        Log.d("TIME_DEBUG", "current : $current")
                        Log.d("TIME_DEBUG", "limitDate : ${limit}")
                        current.before(limit)
                    } == true) {

                    // A member who already has an invited code never gets the new one emitted,
                    // even within the deadline.
                    val invitedCode = preferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_INVITED_CODE).get()
                    if (invitedCode.isNullOrEmpty()) {
                        onelinkInvitationCodeSubject.onNext(code)
                    }
                }
            }) { it.printStackTrace() }
    }
}
