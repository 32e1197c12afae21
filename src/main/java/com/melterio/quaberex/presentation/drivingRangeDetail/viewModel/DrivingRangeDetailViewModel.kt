/*
 * Backs a driving range detail screen. initDrivingRange loads the shop and the pass subscription
 * info together, then fans out to booking dates, booking times, reviews, nearby ranges and
 * analytics, and each result is pushed into LiveData or BehaviorSubject fields that the view
 * observes. Booking runs as a chain: a date loads a time list, a time expands a row of booking
 * boxes, and a box is posted to get a booking URL, with tokenIdLiveData and shopIdLiveData
 * carrying state between those calls. Pass state gates the chain, so initDrivingRange must run
 * before the click handlers have anything to act on. Every subscription is added to
 * compositeDisposable from BaseViewModel.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.viewModel

import com.melterio.quaberex.data.entity.Review
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.google.gson.Gson
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.BookDate
import com.melterio.quaberex.data.entity.DrivingRangeBookingBox
import com.melterio.quaberex.data.entity.DrivingRangeBookingBoxList
import com.melterio.quaberex.data.entity.DrivingRangeTime
import com.melterio.quaberex.data.entity.DrivingRangeTimeList
import com.melterio.quaberex.data.entity.DrivingRangeTimeTitle
import com.melterio.quaberex.data.entity.DrivingRangeVerticalItem
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeType
import com.melterio.quaberex.data.entity.PostDrivingRangeBookErrorResponse
import com.melterio.quaberex.data.entity.ReviewInfo
import com.melterio.quaberex.data.entity.SubscribeStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import com.f2prateek.rx.preferences2.RxSharedPreferences
import app.repository.AppConfigRepository
import app.repository.DrivingRangeRepository
import app.repository.QuaberexPassRepository
import app.repository.QuaberexRepository
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.HttpErrorParser
import app.quaberex.util.IntentExtras
import app.quaberex.util.priceFormat
import app.quaberex.util.plusAssign

/**
 * The Context is used for the clipboard, for generating invite links and for reading the id passed
 * to postLike and getPostListByShopId.
 */
class DrivingRangeDetailViewModel(
    private val context: Context,
    private val quaberexPassUseCase: QuaberexPassRepository,
    private val drivingRangeUseCase: DrivingRangeRepository,
    private val settingUseCase: AppConfigRepository,
    private val shopUseCase: QuaberexRepository,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel() {
    /**
     * shareInviteLink feeds this subject, and the subscription in init copies each emitted link to
     * the clipboard.
     */
    private val copyUrlSubject = BehaviorSubject.create<String>()
    /**
     * Toast text for the view; being a BehaviorSubject, it replays the latest message to any
     * observer that subscribes again.
     */
    internal val toastSubject = BehaviorSubject.create<String>()
    internal val kakaoShareSubject = BehaviorSubject.create<String>()
    /**
     * Token from the latest time list response, "" when the response has none; it is sent back
     * with both the box list request and the booking post.
     */
    private val tokenIdLiveData = MutableLiveData<String>()
    /**
     * True while a time list, box list or booking request is running; every success and error path
     * emits false again.
     */
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    /**
     * Emits the URL from a booking post whose message is not "failed".
     */
    internal val bookUrlSubject = BehaviorSubject.create<String>()
    internal val lessonDrivingRangeTypeLiveData = MutableLiveData<LessonDrivingRangeType>()
    /**
     * Kept current by the observable subscribed in init; onBookButtonClicked and onTimeSelected
     * read it to decide whether booking may proceed.
     */
    internal val quaberexPassSubscribeInfoDataLiveData =
        MutableLiveData<QuaberexPassSubscribeInfoData>()
    /**
     * Emits the shop id when booking may go straight ahead without switching tabs.
     */
    internal val bookSubject = BehaviorSubject.create<String>()
    /**
     * Emits true when the user has neither an active subscription nor credit, asking the view to
     * offer a subscription.
     */
    internal val subscribeSubject = BehaviorSubject.create<Boolean>()
    /**
     * Holds the first page of reviews from refreshReviewList, with the total count in
     * reviewCountSubject below.
     */
    internal val reviewSubject = BehaviorSubject.create<List<Review>>()
    internal val reviewCountSubject = BehaviorSubject.create<Int>()
    internal val reviewInfoLiveData = MutableLiveData<ReviewInfo>()
    internal val tagListLiveData = MutableLiveData<List<String>>()
    internal val shopCountConfigLiveData = MutableLiveData<String>()
    internal val likeLiveData = MutableLiveData<Boolean>()
    internal val policyTextLiveData = MutableLiveData<String>()
    internal val drivingRangeLiveData = MutableLiveData<LessonDrivingRange>()
    internal val nearDrivingRangeListLiveData = MutableLiveData<List<LessonDrivingRange>>()
    internal val minPriceTextLiveData = MutableLiveData<String>()
    internal val bookDateListLiveData = MutableLiveData<List<BookDate>>()
    internal val selectedBookDateLiveData = MutableLiveData<BookDate>()
    internal val selectedTimeLiveData = MutableLiveData<DrivingRangeTime>()
    /**
     * The plain morning/afternoon list without any expanded box row; onTimeSelected rebuilds the
     * displayed list from it, so at most one box row shows at a time.
     */
    private val timeListLiveData = MutableLiveData<List<DrivingRangeVerticalItem>>()
    /**
     * The list the view actually shows: timeListLiveData plus at most one
     * DrivingRangeBookingBoxList.
     */
    internal val drivingRangeVerticalItemLiveData = MutableLiveData<List<DrivingRangeVerticalItem>>()
    /**
     * Current tab; it stays null until the first shop load picks a default.
     */
    internal val viewTypeLiveData = MutableLiveData<ViewType>()

    /**
     * Set to the requested id at once, then replaced by the shop_id from the response; its value
     * is sent with box list requests and booking posts.
     */
    private val shopIdLiveData = MutableLiveData<String>()

    init {
        // This subscription observes on the main thread, so it can set value directly; the
        // io-thread subscriptions below use postValue.
        compositeDisposable += quaberexPassUseCase.getKimcaddePassSubscribeInfoObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                quaberexPassSubscribeInfoDataLiveData.value = it
            }, { it.printStackTrace() })

        compositeDisposable += settingUseCase.getDrivingRangeMinPriceConfigByInt()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Runs the integer config through priceFormat before exposing it as text.
                minPriceTextLiveData.postValue(it.priceFormat())
            }, { it.printStackTrace() })

        compositeDisposable += settingUseCase.getInAppDrivingRangeShopCountConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // A null config value falls back to the string "200".
                shopCountConfigLiveData.postValue(
                    it.value ?: "200"
                )
            }, { it.printStackTrace() })

        compositeDisposable += copyUrlSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Runs on the main thread. Each link replaces the primary clip, and then a
                // confirmation toast is emitted.
                val clipboard: ClipboardManager = context.getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("링크복사", it)
                clipboard.setPrimaryClip(clip)
                toastSubject.onNext("클립보드에 복사되었습니다.")
            }, { it.printStackTrace() })

        compositeDisposable += settingUseCase.getInAppShopDetailDrivingRangeInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ policyTextLiveData.postValue(it.content) }, { it.printStackTrace() })
    }

    /**
     * Tabs of the detail screen; initDrivingRange picks BOOK or INFO as the default, and
     * onTabClicked switches between all three.
     */
    enum class ViewType {
        BOOK, INFO, REVIEW
    }

    /**
     * Fields are sent as strings, so a null field arrives as the text "null".
     */
    private fun trackShopView(drivingRange: LessonDrivingRange) {
        sendEvent(
            "shop_view_dr",
            "driving_range_id" to drivingRange.shop_id.toString(),
            "name" to drivingRange.shop_name.toString(),
            "longitude" to drivingRange.shop_longitude.toString(),
            "latitude" to drivingRange.shop_latitude.toString()
        )
    }

    /**
     * Builds the list of bookable dates from the server's Korea time. That time becomes epoch
     * millis and then bookableDays dates through BookDateListGenerator. The first date is
     * auto-selected and its times are loaded; an empty list selects nothing. The review tag list
     * is loaded here as well, so it is fetched once per initDrivingRange.
     */
    private fun loadBookDates(id: String, bookableDays: Int) {
        compositeDisposable += settingUseCase.getKoreaTimeSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(KoreaTimeToEpochMillis)
            .map(BookDateListGenerator(bookableDays))
            .subscribe({
                bookDateListLiveData.postValue(it)
                val bookDate = it.getOrNull(0)
                if (bookDate != null) {
                    selectedBookDateLiveData.postValue(bookDate)
                    loadBookingTimes(id, bookDate)
                }
            }, { it.printStackTrace() })

        // Requests tags for type "dr" and passes them through ReviewTagNameFilter before posting.
        compositeDisposable += shopUseCase.getReviewEvaluationTagListSingle("dr")
            .subscribeOn(Schedulers.io())
            .map(ReviewTagNameFilter)
            .observeOn(Schedulers.io())
            .subscribe({ tagListLiveData.postValue(it) }, { it.printStackTrace() })
    }

    /**
     * Fetches slots for one date and lays them out as a title row followed by rows of up to four
     * slots, for each half of the day. Both timeListLiveData and the displayed list are replaced,
     * which also drops any expanded box row.
     */
    private fun loadBookingTimes(id: String, bookDate: BookDate) {

        progressSubject.onNext(true)

        compositeDisposable += drivingRangeUseCase.getDrivingRangeTimeListByDate(id, bookDate)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                tokenIdLiveData.postValue(it.tokenId ?: "")
                // Example: ten morning slots chunked by four give rows of 4, 4 and 2, each wrapped
                // in a DrivingRangeTimeList.
                val morningList = mutableListOf<DrivingRangeTimeList>()
                val afternoonList = mutableListOf<DrivingRangeTimeList>()
                // slots from 12:00 on are afternoon; slots without a readable time count as morning
                it.bookingTimeList
                    ?.filter {
                        // Example: "13:30" becomes 1330, which is not below 1200, so the slot goes
                        // to the afternoon list.
                        it.bookTime?.replace(":", "")
                            ?.toIntOrNull()
                            ?.let {
                                it < 1200
                            } ?: true
                    }
                    ?.chunked(4)
                    ?.forEach {
                        morningList.add(DrivingRangeTimeList(it))
                    }

                it.bookingTimeList
                    ?.filter {
                        // Unparsable or null times yield false here, so each slot lands in exactly
                        // one of the two lists.
                        it.bookTime?.replace(":", "")
                            ?.toIntOrNull()
                            ?.let {
                                it >= 1200
                            } ?: false
                    }
                    ?.chunked(4)
                    ?.forEach {
                        afternoonList.add(DrivingRangeTimeList(it))
                    }

                val updatedList = mutableListOf<DrivingRangeVerticalItem>()

                // A half with no slots gets no title row either; when there are no slots at all,
                // the list is empty.
                if (morningList.isNotEmpty()) {
                    updatedList.add(DrivingRangeTimeTitle("오전"))
                    updatedList.addAll(morningList)
                }

                if (afternoonList.isNotEmpty()) {
                    updatedList.add(DrivingRangeTimeTitle("오후"))
                    updatedList.addAll(afternoonList)
                }

                timeListLiveData.postValue(updatedList)
                drivingRangeVerticalItemLiveData.postValue(updatedList)
                progressSubject.onNext(false)
            }, {
                // On error the previous time list stays on screen and only the progress indicator
                // is cleared.
                progressSubject.onNext(false)
            })
    }

    /**
     * Does nothing until drivingRangeLiveData is loaded. Otherwise it builds an invite link
     * carrying the shop id for the given channel and delivers it asynchronously to the given
     * subject.
     */
    private fun shareInviteLink(channel: String, subject: BehaviorSubject<String>) {
        drivingRangeLiveData.value?.let {
            ShareInviteHelper.generateInviteUrl(
                context
            )
                .setCampaign("share instructor")
                .setChannel(channel)
                .addParameter("drivingRangeId", it.shop_id.toString())
                .generateLink(
                    context,
                    object : LinkGenerator.ResponseListener {
                        override fun onResponse(link: String) {
                            subject.onNext(link)
                        }

                        // A link generation error emits nothing, so neither the copy nor the share
                        // path runs.
                        override fun onResponseError(error: String) {
                        }
                    }
                )
        }
    }

    /**
     * Keeps the local record in line with the shop's use flag: false or null deletes by shop_id
     * (skipped when shop_id is null), and true inserts the shop into the recent driving ranges.
     */
    private fun updateTalriZo(item: LessonDrivingRange) {
        if (item.use != true) {
            item.shop_id?.let {
                compositeDisposable += shopUseCase.deleteTalriZoByShopId(it)
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { it.printStackTrace() })
            }
        } else {
            compositeDisposable += shopUseCase.insertRecentDrivingRange(item)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { it.printStackTrace() })
        }
    }

    /**
     * Asks for up to 11 ranges within radius 5.0 of the given point, sorted by "distance", then
     * drops the current shop from the results.
     */
    private fun loadNearDrivingRanges(shopId: String, lat: Double, lon: Double) {
        compositeDisposable += shopUseCase.getDrivingRangeListSingle(
            lat,
            lon,
            5.0,
            "distance",
            limit = 11
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ list ->
                val nearbyList = list.results.filter { it.shop_id != shopId }
                nearDrivingRangeListLiveData.postValue(nearbyList)
            }, { it.printStackTrace() })
    }

    /**
     * Entry point for the screen. The shop and the pass info are zipped, so if either request
     * fails, nothing from the shop is posted and only the stack trace is printed. Review info is
     * fetched in parallel using the shopId argument.
     */
    fun initDrivingRange(shopId: String, source: String) {
        shopIdLiveData.value = shopId
        // The booking gate reads the cached pass state: refreshed on each load.
        updateSubscribe()
        // The second pair value is fresh pass info, used only to choose the default tab; the click
        // gates use the LiveData from init instead.
        compositeDisposable += Singles.zip(
            shopUseCase.getDrivingRangeSingle(shopId),
            quaberexPassUseCase.getQuaberexPassSubscribeInfoSingle()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({

                lessonDrivingRangeTypeLiveData.postValue(it.first.lessonDrivingRangeType)

                updateTalriZo(it.first)

                // The default tab is chosen only while no tab is set, so a tab the user picked is
                // not overridden by a later load.
                if (viewTypeLiveData.value == null) {
                    // BOOK is the default only for LESSON_BOOK_DRIVING_RANGE with an active
                    // subscription; credit alone does not count here, unlike in
                    // onBookButtonClicked.
                    if (it.first.lessonDrivingRangeType == LessonDrivingRangeType.LESSON_BOOK_DRIVING_RANGE && it.second.getSubscribeStatus() == SubscribeStatus.IN_SUBSCRIBE) {
                        viewTypeLiveData.postValue(ViewType.BOOK)
                    } else {
                        viewTypeLiveData.postValue(ViewType.INFO)
                    }
                }

                it.first.shop_id?.let { shopId ->

                    shopIdLiveData.postValue(shopId)

                    // A bookable_days of 0 or null becomes 1, so at least one date is generated.
                    loadBookDates(
                        shopId,
                        it.first.shopconfig?.bookable_days?.takeIf { it != 0 } ?: 1
                    )

                    // Date, time and review loading all need a shop_id, so they are skipped when
                    // the response has none.
                    refreshReviewList(shopId)
                }

                drivingRangeLiveData.postValue(it.first)
                likeLiveData.postValue(it.first.is_like_shop ?: false)

                // The nearby search still runs without a shop_id or coordinates: it uses "" as the
                // id and 0.0 for missing or unparsable latitude and longitude.
                val shopId = it.first.shop_id ?: ""
                val lat = it.first.shop_latitude?.toDoubleOrNull() ?: 0.0
                val lon = it.first.shop_longitude?.toDoubleOrNull() ?: 0.0
                loadNearDrivingRanges(shopId, lat, lon)

                // The event "shop_view_dr" is sent twice, through sendEvent and through
                // AnalyticsTracker, with different parameter sets.
                trackShopView(it.first)
                AnalyticsTracker.logEvent(
                    context,
                    "shop_view_dr",
                    "driving_range_id" to it.first.shop_id.toString(),
                    "shop_name" to it.first.shop_name.toString(),
                    "category" to it.first.category.toString(),
                    "source" to source
                )

            }, { it.printStackTrace() })

        compositeDisposable += shopUseCase.getReviewInfoByShopId(shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                reviewInfoLiveData.postValue(it)

            }, { it.printStackTrace() })
    }

    /**
     * Holder means an active subscription or credit above 0. BOOKABLE_DRIVING_RANGE and
     * DRIVING_RANGE holders get bookSubject with the shop id, and LESSON_BOOK_DRIVING_RANGE
     * holders are switched to the BOOK tab. Every other case, including a non-holder or a null
     * type, emits subscribeSubject.
     */
    fun onBookButtonClicked() {

        if (lessonDrivingRangeTypeLiveData.value == LessonDrivingRangeType.BOOKABLE_DRIVING_RANGE && (quaberexPassSubscribeInfoDataLiveData.value?.getSubscribeStatus() == SubscribeStatus.IN_SUBSCRIBE || quaberexPassSubscribeInfoDataLiveData.value?.let { it.credit > 0 } == true)) {
            drivingRangeLiveData.value?.shop_id?.let {
                bookSubject.onNext(it)
            }
        } else if (lessonDrivingRangeTypeLiveData.value == LessonDrivingRangeType.LESSON_BOOK_DRIVING_RANGE && (quaberexPassSubscribeInfoDataLiveData.value?.getSubscribeStatus() == SubscribeStatus.IN_SUBSCRIBE || quaberexPassSubscribeInfoDataLiveData.value?.let { it.credit > 0 } == true)) {
            // Sets value directly because click handlers run on the main thread.
            viewTypeLiveData.value = ViewType.BOOK

        } else if (lessonDrivingRangeTypeLiveData.value == LessonDrivingRangeType.DRIVING_RANGE) {
            if (quaberexPassSubscribeInfoDataLiveData.value?.getSubscribeStatus() == SubscribeStatus.IN_SUBSCRIBE || quaberexPassSubscribeInfoDataLiveData.value?.let { it.credit > 0 } == true) {
                drivingRangeLiveData.value?.shop_id?.let {
                    bookSubject.onNext(it)
                }
            } else {
                subscribeSubject.onNext(true)
            }
        } else {
            subscribeSubject.onNext(true)
        }
    }

    fun onBookDateSelected(bookDate: BookDate) {
        if (selectedBookDateLiveData.value != bookDate) {
            // Clears the selected time before loading the new date's list, since the old selection
            // belongs to another date. Choosing the same date again does nothing.
            selectedTimeLiveData.value = DrivingRangeTime()
            selectedBookDateLiveData.value = bookDate
            drivingRangeLiveData.value?.shop_id?.let {
                loadBookingTimes(it, bookDate)
            }
        }
    }

    /**
     * Posts the chosen box together with the current token and shop id; null box fields are sent
     * as 0 or "".
     */
    fun onBookingBoxSelected(drivingRangeBookingBox: DrivingRangeBookingBox) {

        progressSubject.onNext(true)

        val tokenId = tokenIdLiveData.value ?: ""
        val shopId = shopIdLiveData.value ?: ""

        compositeDisposable += drivingRangeUseCase.postLessonBookDrivingRangeBookingSingle(
            tokenId,
            shopId,
            drivingRangeBookingBox.boxId ?: 0,
            drivingRangeBookingBox.placeId ?: 0,
            drivingRangeBookingBox.boxName ?: "",
            drivingRangeBookingBox.boxPrice ?: 0,
            drivingRangeBookingBox.useTime ?: 0,
            drivingRangeBookingBox.startDatetime ?: "",
            drivingRangeBookingBox.endDatetime ?: ""
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response whose message is "failed" emits no URL and no toast; only the
                // progress indicator is cleared.
                if (it.message != "failed") {
                    it.url?.let {
                        bookUrlSubject.onNext(it)
                    }
                }
                progressSubject.onNext(false)
            }, {
                // On an HTTP error, the body is parsed as PostDrivingRangeBookErrorResponse, and
                // its Message, when present, is shown as a toast.
                val errorModel = HttpErrorParser.toHttpErrorModel(it, PostDrivingRangeBookErrorResponse::class.java)
                errorModel?.Message?.let {
                    toastSubject.onNext(it)
                }
                progressSubject.onNext(false)
            })
    }

    /**
     * Toggles the like through drivingRangeUseCase and updates likeLiveData only when the response
     * carries is_like_dr_shop.
     */
    fun onDrivingRangeLikeClicked() {
        drivingRangeLiveData.value?.let { drivingRange ->
            drivingRange.shop_id?.let { shopId ->
                compositeDisposable += drivingRangeUseCase.postDrivingRangeLikeSingle(shopId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        it.is_like_dr_shop?.let {
                            likeLiveData.postValue(it)
                        }
                    }, { it.printStackTrace() })
            }
        }
    }

    /**
     * The link reaches the view through kakaoShareSubject instead of the clipboard.
     */
    fun onKakaoLinkClicked() {
        shareInviteLink("aos_kakao_driving_range", kakaoShareSubject)
    }

    /**
     * Posts the like by integer shop id; the result is ignored and likeLiveData is not changed.
     */
    fun onLikeUnlikeButtonClicked(shopId: Int) {
        compositeDisposable += shopUseCase.postLike(shopId, AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

    /**
     * Only a different tab is written, so observers are not triggered again for the current one.
     */
    fun onTabClicked(viewType: ViewType) {
        if (viewTypeLiveData.value != viewType) {
            viewTypeLiveData.value = viewType
        }
    }

    /**
     * Tapping a time either expands its booking boxes or, when it is already selected, collapses
     * them. The gate is looser than in onBookButtonClicked: missing pass info counts as credit 0
     * and prompts a subscription, but any non-zero credit passes.
     */
    fun onTimeSelected(time: DrivingRangeTime) {

        Log.d("SUBSCRIBE_DEBUG", quaberexPassSubscribeInfoDataLiveData.value.toString())

        if (quaberexPassSubscribeInfoDataLiveData.value?.getSubscribeStatus() != SubscribeStatus.IN_SUBSCRIBE && (quaberexPassSubscribeInfoDataLiveData.value?.credit ?: 0) == 0) {
            subscribeSubject.onNext(true)
            return
        }

        progressSubject.onNext(true)

        // Second tap on the same time: the displayed list goes back to the plain time list and the
        // selection is reset to an empty DrivingRangeTime.
        if (selectedTimeLiveData.value == time) {
            val timeList = timeListLiveData.value
            drivingRangeVerticalItemLiveData.value = timeList ?: emptyList()
            selectedTimeLiveData.value = DrivingRangeTime()
            progressSubject.onNext(false)

        } else {

            // Null date or time is sent as ""; the token comes from the last loadBookingTimes
            // response.
            compositeDisposable += drivingRangeUseCase.getDrivingRangeBookingBoxListSingle(
                time.bookDate ?: "",
                time.bookTime ?: "",
                shopIdLiveData.value ?: "",
                tokenIdLiveData.value ?: ""
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ boxList ->

                    val updated = mutableListOf<DrivingRangeVerticalItem>()

                    // Built from the plain list, so any box row opened earlier disappears.
                    // Example: [title, row1, row2], with the time in row2, becomes [title, row1,
                    // row2, boxes].
                    timeListLiveData.value?.let {
                        it.forEach {
                            if (it is DrivingRangeTimeList && it.timeList.contains(time)) {
                                updated.add(it)
                                updated.add(DrivingRangeBookingBoxList(boxList))
                            } else {
                                updated.add(it)
                            }
                        }
                    }

                    selectedTimeLiveData.postValue(time)
                    drivingRangeVerticalItemLiveData.postValue(updated)
                    progressSubject.onNext(false)

                }, {
                    it.printStackTrace()
                    progressSubject.onNext(false)
                })
        }
    }

    /**
     * Same invite link as the share path, but the link goes to copyUrlSubject and ends up on the
     * clipboard.
     */
    fun onUrlCopyButtonClicked() {
        shareInviteLink("aos_copy_driving_range", copyUrlSubject)
    }

    /**
     * Loads posts of type "D" for the shop with the fixed arguments 0 and 3, then emits the total
     * count and the returned results separately.
     */
    fun refreshReviewList(shopId: String) {
        compositeDisposable += shopUseCase.getPostListByShopId(
            shopId,
            "D",
            AgmGlobal.getKakaoId(context),
            0,
            3
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                Log.d("REVIEW_LIST_DEBUG", it.results.toString())
                reviewCountSubject.onNext(it.count)
                reviewSubject.onNext(it.results)
            }, { it.printStackTrace() })
    }

    /**
     * Fetches pass info and stores it in preferences as Gson JSON under
     * PREF_QUABEREX_PASS_SUBSCRIBE_STATUS; it does not update
     * quaberexPassSubscribeInfoDataLiveData.
     */
    fun updateSubscribe() {
        compositeDisposable += quaberexPassUseCase.getQuaberexPassSubscribeInfoSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_PASS_SUBSCRIBE_STATUS)
                    .set(Gson().toJson(it).toString())
            }, { it.printStackTrace() })
    }
}
