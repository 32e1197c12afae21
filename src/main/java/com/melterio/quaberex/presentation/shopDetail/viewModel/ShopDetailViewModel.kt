/*
 * Drives a shop detail screen: updateShopInfo fetches one shop and fans out into loads of book
 * dates, immediate-book slots, reviews, nearby ads, floor plan, coupons and in-app notices, while
 * init loads the shop-independent notices, config texts, banners, review info and events. Results
 * reach the screen through LiveData, either set on the main thread or posted from io, and through
 * Rx subjects; every subscription goes into compositeDisposable from BaseViewModel. Booking runs
 * as a chain: onBookButtonClicked emits a pre-booking verdict to preBookableSubject, and the
 * subscription made in init routes false verdicts into loadPreBookableStatus and then
 * isWorkingTimeSubject. Many methods read shopLiveData.value and do nothing until a shop has been
 * posted, and a welcome-coupon countdown started at construction ticks once a second until its
 * limit passes.
 */
package com.melterio.quaberex.presentation.shopDetail.viewModel

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.BookDate
import com.melterio.quaberex.data.entity.ErrorMessageBody
import com.melterio.quaberex.data.entity.ImmediateBookItem
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.KoreaTime
import com.melterio.quaberex.data.entity.PhotoReview
import com.melterio.quaberex.data.entity.ReviewInfo
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.ShopDiscountCoupon
import com.melterio.quaberex.data.entity.ShopEvent
import com.melterio.quaberex.data.entity.ShopViewer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.caverock.androidsvg.SVG
import com.melterio.quaberex.data.entity.TableMenu
import org.apache.commons.text.StringEscapeUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.CouponRepository
import app.repository.LessonUseCase
import app.repository.MemberRepository
import usecase.ShopRepository
import app.repository.TrackingRepository
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerTracker
import app.quaberex.util.BookingTimeChecker
import app.quaberex.util.HttpErrorParser
import app.quaberex.util.IntentExtras
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Implements LifecycleEventObserver only to record the latest lifecycle event, which gates the
 * welcome-coupon timer. Two RxSharedPreferences are injected: preferences feeds the
 * phone-certification flag in init, and rxSharedPreferences feeds the coupon time limit at
 * construction.
 */
class ShopDetailViewModel(
    private val context: Context,
    private val shopUseCase: ShopRepository,
    private val statUseCase: TrackingRepository,
    private val couponUseCase: CouponRepository,
    private val settingUseCase: AppConfigRepository,
    private val preferences: RxSharedPreferences,
    private val lessonUseCase: LessonUseCase,
    private val bookUseCase: BookRepository,
    private val memberUseCase: MemberRepository,
    private val rxSharedPreferences: RxSharedPreferences
) : BaseViewModel(), LifecycleEventObserver {

    /**
     * Within this class it is only posted in updateShopInfo, so a read of .value right after that
     * post can still see the previous shop or null; updateShopInfo therefore passes the fetched
     * shop directly to its helpers.
     */
    internal val shopLiveData = MutableLiveData<Shop>()
    /**
     * A PublishSubject, so only subscribers already present when init calls onNext get the id;
     * nothing is replayed.
     */
    internal var shopIdSubject: PublishSubject<String> = PublishSubject.create<String>()
    // These keep the latest value for the screen's subscriptions, made on an io thread after the
    // first photo review or review load may have emitted.
    internal val photoReviewSubject = BehaviorSubject.create<List<PhotoReview>>()
    internal val reviewSubject = BehaviorSubject.create<List<Review>>()
    internal val reviewCountSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * First is true when the update came from updateShopInfo or from a like with source "top";
     * second is the liked state.
     */
    internal val likeLiveData = MutableLiveData<Pair<Boolean, Boolean>>()
    internal val showMapSubject = PublishSubject.create<Triple<String, Double, Double>>()
    internal val callSubject = PublishSubject.create<Pair<String, String?>>()
    internal val toastSubject = PublishSubject.create<String>()
    internal val fnbListSubject = PublishSubject.create<List<TableMenu>>()
    private val shopUrlSubject = PublishSubject.create<String>()
    internal val kakaoShareSubject = PublishSubject.create<String>()
    /**
     * This subject and the two after it form the tab selection; updateShopInfo and the
     * shopDetail*Clicked methods leave exactly one of the three true.
     */
    internal val immadiateBookSelectedSubject = BehaviorSubject.create<Boolean>()
    /**
     * Gates onImmediateScrollChanged: unless this is true, scroll changes are ignored.
     */
    internal val immadiateBookEveryDayLiveData = MutableLiveData<Boolean>()
    internal val infoSelectedSubject = BehaviorSubject.create<Boolean>()
    internal val reviewSelectedSubject = BehaviorSubject.create<Boolean>()
    internal val openDrivingRangeSubject = BehaviorSubject.create<String>()
    /**
     * Guards loadReviewItem against overlapping loads; set when a load starts and cleared on both
     * success and failure.
     */
    private var reviewLoading = false
    /**
     * True opens pre-booking; false values are filtered in init into loadPreBookableStatus. Being
     * a BehaviorSubject, a verdict emitted before init subscribes is replayed to it.
     */
    internal val preBookableSubject = BehaviorSubject.create<Boolean>()
    /**
     * Carries the result of loadPreBookableStatus, or true when that check fails.
     */
    internal val isWorkingTimeSubject = PublishSubject.create<Boolean>()
    // These keep the latest value for the screen's subscriptions, made on an io thread after
    // updateShopInfo's floor plan or nearby shop load may have emitted.
    internal val planSubject = BehaviorSubject.create<SVG>()
    internal val similarShopListSubject = BehaviorSubject.create<List<Shop>>()
    internal val couponShopNotiSubject = PublishSubject.create<Boolean>()
    internal val onlyBookShopSubject = PublishSubject.create<Boolean>()
    internal val isPhoneCertificatedLiveData = MutableLiveData<Boolean>()
    internal val notifyNewShopInfoNoticeLiveData = MutableLiveData<String>()
    internal val ownerFormUrlLiveData = MutableLiveData<String>()
    internal val shopImageFormUrlLiveData = MutableLiveData<String>()
    internal val kakaoCenterLiveData = MutableLiveData<String>()
    internal val inAppInfoLiveData = MutableLiveData<String>()
    internal val inAppReviewInfoLiveData = MutableLiveData<String>()
    internal val pointSubject = PublishSubject.create<Double>()
    internal val businessHoursNotiLiveData = MutableLiveData<String>()
    internal val preBookableNotiLiveData = MutableLiveData<String>()
    internal val bannerLiveData = MutableLiveData<List<Banner>>()
    // These keep the latest value for the screen's subscriptions, made on an io thread after
    // updateShopInfo (or an open-book start) may have emitted.
    internal val progressSubject = BehaviorSubject.create<Boolean>()
    internal val skeletonSubject = BehaviorSubject.create<Boolean>()
    internal val reviewInfoLiveData = MutableLiveData<ReviewInfo>()
    internal val tagListLiveData = MutableLiveData<List<String>>()
    internal val instructorListLiveData = MutableLiveData<List<Instructor>>()
    /**
     * Carries the result of checkBusinessHourByCall, or false when that check fails.
     */
    internal val driveToBookSubject = PublishSubject.create<Boolean>()
    /**
     * Keys keep their insertion order, so the screen sees slots in the order getImmediateBooks
     * built them.
     */
    internal val immediateBookListLiveData = MutableLiveData<LinkedHashMap<String, ImmediateBookItem>>()
    internal val dayLiveData = MutableLiveData<KoreaTime>()
    internal val shopCouponTestLiveData = MutableLiveData<String>()
    // Keeps the latest value for the screen's subscription, made on an io thread after
    // updateShopInfo's loadImmediateBook may have emitted.
    internal val immediateBookScrollSubject = BehaviorSubject.create<Int>()
    /**
     * Fires instead of immediateBookScrollSubject when a load was started by going to the previous
     * day.
     */
    internal val immediateBookScrollLastSubject = PublishSubject.create<Boolean>()
    internal val bookDateListLiveData = MutableLiveData<List<BookDate>>()
    /**
     * Drives loadImmediateBook's date; null means the device's current date is used.
     */
    internal val selectedBookDateLiveData = MutableLiveData<BookDate>()
    internal val shopEventLiveData = MutableLiveData<ShopEvent>()
    internal val shopViewerLiveData = MutableLiveData<ShopViewer>()

    /**
     * Kept apart from compositeDisposable so the timer can stop itself once the limit has passed.
     */
    private var welcomeCouponTimerSubscription: Disposable? = null
    /**
     * Filled from the stored issue time limit and read by each timer tick.
     */
    private val welcomeCouponTimeLimitLiveData: MutableLiveData<Date> = MutableLiveData()
    internal val welcomeCouponTextLiveData: MutableLiveData<String> = MutableLiveData<String>()
    internal val imageClassificationListLiveData = MutableLiveData<List<String>>()
    internal val shopInfoReportRewardTypeLiveData = MutableLiveData<String>()
    internal val shopDiscountCouponLiveData = MutableLiveData<ShopDiscountCoupon?>()
    private val drawerDraggedSubject = PublishSubject.create<Boolean>()
    private val drawerDragEndSubject = PublishSubject.create<Boolean>()

    /**
     * Written on the lifecycle owner's thread and read by the timer filter on an io thread.
     */
    private var lifecycleEvent: Lifecycle.Event? = null

    init {

        // Errors are ignored, leaving the reward type unset.
        compositeDisposable += settingUseCase.getShopInfoReportRewardTypeConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).subscribe({
                shopInfoReportRewardTypeLiveData.postValue(it)

            }, {})

        // Counts down to the welcome coupon issue limit as "HH:mm"
        welcomeCouponTimerSubscription =
            Observable.interval(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .filter {
                    // A tick passes while the screen is resumed, or while the text is non-empty or
                    // still unset (null differs from ""), so once the text is cleared ticks only
                    // run while resumed.
                    lifecycleEvent == Lifecycle.Event.ON_RESUME || welcomeCouponTextLiveData.value != ""
                }
                .subscribe({
                    val timeNow = Date().time
                    val timeEnd = (welcomeCouponTimeLimitLiveData.value
                        ?: Date()).time
                    if (timeEnd > timeNow) {
                        // Example: 5,400,000 ms left gives minutes = 90 % 60 = 30 and hour = 1,
                        // shown as "01:30"; hours wrap at 24, so 25 hours left shows "01:00".
                        val delta: Long = (timeEnd - timeNow)
                        val restMillis = delta % (60 * 1000)
                        val minutes = delta / (60 * 1000) % 60
                        val hour = delta / (60 * 60 * 1000) % 24

                        welcomeCouponTextLiveData.postValue(String.format("%02d:%02d", hour, minutes))
                    } else {
                        // If no limit has been posted by the time a tick runs, the end defaults to
                        // now, which lands here: the text is cleared and the timer stops.
                        welcomeCouponTextLiveData.postValue("")
                        stopWelcomeCouponTimer()
                    }
                }, {})
        // Also tracked here so clearing the view model disposes the timer if it is still running.
        welcomeCouponTimerSubscription?.let { compositeDisposable += it }

        // Re-emits whenever the stored preference changes; a value AppUtils cannot convert is
        // skipped, so the previous limit stays.
        compositeDisposable += rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_WELCOME_COUPON_ISSUE_TIME_LIMIT)
            .asObservable()
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({
                val date = AppUtils.convertKoreanTimeToDate(it)
                if (date != null) {
                    welcomeCouponTimeLimitLiveData.postValue(date)
                }
            }, {

            })

    }

    /**
     * Called from inside a tick, so no further ticks run after it; the subscription stays in
     * compositeDisposable, where disposing it again has no effect.
     */
    private fun stopWelcomeCouponTimer() {
        if (welcomeCouponTimerSubscription == null || !welcomeCouponTimerSubscription!!.isDisposed) {
            welcomeCouponTimerSubscription?.dispose()
        }
    }

    /**
     * Second step of the booking chain: zips the three hour configs, then fetches the Korea time
     * and evaluates BookableTimeCheck with both.
     */
    private fun loadPreBookableStatus() {
        compositeDisposable += Singles.zip(
            settingUseCase.getPreBookableStartTime(),
            settingUseCase.getOpeningBusinessHours(),
            settingUseCase.getClosingBusinessHours()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { hours ->
                settingUseCase.getKoreaTime()
                    .map {
                        BookableTimeCheck(hours, this).invoke(it)
                    }
            }
            .subscribe(
                {
                    isWorkingTimeSubject.onNext(it)
                    // When true, progress is left showing; onBookOpened is the method in this
                    // class that clears it then.
                    if(!it) progressSubject.onNext(false)
                },
                {
                    // A failed check is treated as working time, so the booking flow continues
                    // rather than blocking.
                    isWorkingTimeSubject.onNext(true)
                    progressSubject.onNext(false)
                }
            )
    }

    /**
     * The fetched text has its XML entities unescaped before SVG parsing; fetch errors are only
     * printed and planSubject gets nothing.
     */
    private fun loadFloorPlanImage(url: String) {
        compositeDisposable += shopUseCase.getStaticImageWithStringSingle(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { planSubject.onNext(SVG.getFromString(StringEscapeUtils.unescapeXml(it))) },
                {it.printStackTrace()}
            )
    }

    /**
     * Fire-and-forget: stores the generated link on the server; failures are only printed.
     */
    private fun patchShopLink(shopId: String, url: String) {
        compositeDisposable += shopUseCase.patchShopLink(shopId, url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                {},
                {it.printStackTrace()}
            )
    }

    /**
     * Does nothing until a shop is loaded. The link arrives asynchronously on the AppsFlyer
     * callback and goes to the given subject; a generation error emits nothing.
     */
    private fun shareShop(channel: String, subject: PublishSubject<String>) {
        shopLiveData.value?.apply {
            ShareInviteHelper.generateInviteUrl(context)
                .setCampaign("share shop")
                .setChannel(channel)
                .addParameter("shopId", shop_id)
                .generateLink(context, object : CreateOneLinkHttpTask.ResponseListener {

                    override fun onResponse(link: String) {
                        subject.onNext(link)
                    }

                    override fun onResponseError(p0: String?) {
                    }

                })
        }
    }

    /**
     * Any machine code containing the character 2 selects the park coupon config; every other
     * value, including "", selects the regular one.
     */
    private fun loadCouponConfig(shopMachine: String) {
        val data =
            if( shopMachine.contains("2")) {
                settingUseCase.getParkCouponConfig()
            }else {
                settingUseCase.getCouponConfig()
            }

         compositeDisposable += data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    this.shopCouponTestLiveData.value = it
                }, { it.printStackTrace()})

    }

    /**
     * Two steps: the plan record gives a file URL, then loadFloorPlanImage fetches and parses it;
     * a null data or URL stops silently.
     */
    private fun loadShopFloorPlan(shopId: Int) {
        compositeDisposable += shopUseCase.getShopFloorPlanSingle(shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ apiResponse ->
                val data = apiResponse.data
                val floorPlanFileUrl = data?.floorPlanFileUrl
                if (floorPlanFileUrl != null) {
                    loadFloorPlanImage(floorPlanFileUrl)
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * The viewer is posted only when its count is 5 or more; a null count counts as 0, so nothing
     * is posted.
     */
    private fun loadShopViewer(shopId: String) {
        compositeDisposable += shopUseCase.getShopViewer(shopId, AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ viewer ->
                val count = viewer.count ?: 0
                if (count >= 5) {
                    shopViewerLiveData.postValue(viewer)
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Both requests must succeed for zip to emit, yet only the ads list (up to 4) is used; the
     * 11-shop list result is dropped. The current shop is filtered out by shop_id.
     */
    private fun loadNearbyShops(lat: Double, long: Double) {
        compositeDisposable += Singles.zip(
            shopUseCase.getShopListAdsList(lat, long, 4),
            shopUseCase.getShopList(
                lat = lat,
                lng = long,
                degree = 5.0,
                limit = 11
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { t ->
                t.first
            }
            .map { adsList ->
                adsList.filter {
                    // Reads shopLiveData on an io thread; if the posted shop has not landed yet,
                    // nothing is filtered out.
                    it.shop_id != shopLiveData.value?.shop_id
                }
            }
            .subscribe({
                similarShopListSubject.onNext(it)

            }, {
                it.printStackTrace()
            })
    }

    /**
     * Each value is turned into a string with toString, so a null address or index is sent as
     * "null".
     */
    private fun sendShopViewEvent(shop: Shop, adType: String) {
        sendEvent(
            "shop_view_sg",
            "shop_id" to shop.shop_id,
            "shop_name" to shop.shop_name,
            "shop_addr1" to shop.shop_addr1.toString(),
            "shop_addr2" to shop.shop_addr2.toString(),
            "shop_latitude" to shop.shop_latitude.toString(),
            "shop_longitude" to shop.shop_longitude.toString(),
            "ad_type" to adType,
            "shop_idx" to shop.idx.toString()
        )
    }

    /**
     * Called only when the shop has no stored deep link; the generated link is saved through
     * patchShopLink.
     */
    private fun createDeepLink(shopId: String) {
        ShareInviteHelper.generateInviteUrl(context)
            .setCampaign("shop deeplink")
            .addParameter("shopId", shopId)
            .generateLink(context, object : CreateOneLinkHttpTask.ResponseListener {

                override fun onResponse(link: String) {
                    patchShopLink(shopId, link)
                }

                override fun onResponseError(p0: String?) {
                }

            })
    }

    /**
     * Fetches slots for the selected date, passing the shop's hours for that date and the day
     * before; results are applied on the main thread.
     */
    internal fun loadImmediateBook(shop: Shop, scrollLast: Boolean = false) {
        // The BookDate text is parsed back as yyyyMMdd so the shop's hours match the chosen day
        // rather than today.
        val date = selectedBookDateLiveData.value?.let { SimpleDateFormat("yyyyMMdd").parse(it.toDateText()) } ?: Date()
        compositeDisposable += bookUseCase.getImmediateBooks(shop.shop_id, shop.getShopTime(date), shop.getYesterDayShopTime(date), selectedBookDateLiveData.value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                immediateBookListLiveData.value = it.first
                Log.d("SCROLL_SIZE_DEBUG", scrollLast.toString())
                // it.second is the scroll target when not scrolling to the end.
                if (scrollLast) immediateBookScrollLastSubject.onNext(true)
                else immediateBookScrollSubject.onNext(it.second)
            },  { it.printStackTrace() })
    }

    /**
     * Same hours and Korea time check as loadPreBookableStatus, but the verdict goes to
     * driveToBookSubject and an error counts as false.
     */
    fun checkBusinessHourByCall() {
        compositeDisposable += Singles.zip(
            settingUseCase.getPreBookableStartTime(),
            settingUseCase.getOpeningBusinessHours(),
            settingUseCase.getClosingBusinessHours()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { hours ->
                settingUseCase.getKoreaTime()
                    .map {
                        BookableTimeCheck(hours, this).invoke(it)
                    }
            }
            .subscribe(
                {
                    driveToBookSubject.onNext(it)
                },
                {
                     driveToBookSubject.onNext(false)
                }
            )
    }

    /**
     * When the shop is marked liked, setLike is sent too; the two requests run independently with
     * no ordering between them.
     */
    fun deleteTalriZo(shop: Shop) {
        if(shop.like?:false) {
            compositeDisposable += shopUseCase.setLike(shop.shop_id, AgmGlobal.getKakaoId(context)).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                }, {
                    it.printStackTrace()
                })
        }
        compositeDisposable += shopUseCase.deleteTalriZoByShopId(shop.shop_id).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({}, {it.printStackTrace()})

    }

    /**
     * No observeOn, so subscribers receive the mapped value on an io thread.
     */
    val daySingle: Single<Float>
        get() = settingUseCase.getWeekDays()
            .subscribeOn(Schedulers.io())
            .map(FirstWeekDayIndex)


    /**
     * Example: with 8 dates and index 2 selected, date 3 is chosen. A selected date missing from
     * the list gives index -1, which picks the first date; an empty list gives lastIndex -1 and
     * does nothing.
     */
    internal fun goTomorrowIfCanGo() {
        bookDateListLiveData.value?.let {list ->
            val currentIndex = list.indexOf(selectedBookDateLiveData.value)
            val lastIndex = bookDateListLiveData.value?.size?.minus(1) ?: 0
            if(currentIndex < lastIndex)
                bookDateListLiveData.value?.get(currentIndex + 1)?.let { bookDate ->  onBookDateSelected(bookDate)}
        }
    }

    /**
     * A missing selection (-1) or the first date does nothing; the load asks to scroll to the end
     * of the earlier day's slots.
     */
    internal fun goYesterdayIfCanGo() {
        bookDateListLiveData.value?.let {list ->
            val currentIndex = list.indexOf(selectedBookDateLiveData.value)
            if(currentIndex > 0)
                bookDateListLiveData.value?.get(currentIndex - 1)?.let { bookDate ->  onBookDateSelected(bookDate, true)}
        }
    }

    /**
     * The Korea time is converted to epoch millis, falling back to the device clock if conversion
     * fails.
     */
    private fun loadBookDates(days: Int) {
        compositeDisposable += settingUseCase.getKoreaTime()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { AppUtils.convertKoreanTimeToDate(it)?.time ?: Date().time }
            .map { BookDateListGenerator(days + 1).invoke(it).filterIndexed { index, _ -> index <= days } }
            .subscribe({
                // Posted before the list so the selected date is in place when list observers run
                // on the main thread.
                selectedBookDateLiveData.postValue(it.first())
                bookDateListLiveData.postValue(it)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * An unloaded shop sends "" as the shop id.
     */
    fun hasCouponBookClicked() {
        compositeDisposable += couponUseCase.checkCoupon(AgmGlobal.getKakaoId(context), shopLiveData.value?.shop_id?:"")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // A false Message leads to the coupon notice; true leads to the book-only notice.
                if(it.Message.not()) couponShopNotiSubject.onNext(true)
                else onlyBookShopSubject.onNext(true)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Call once per screen: each call adds a fresh set of subscriptions, so a second call would
     * run the booking chain and clipboard copy twice.
     */
    fun init(shopId: String) {
        shopIdSubject.onNext(shopId)
        // Shown until getNotifyNewShopInfoNotice below replaces it with the configured content.
        notifyNewShopInfoNoticeLiveData.value = "자주 가는 매장 정보가 등록되어 있지 않나요? \n가격표, 매장사진을 보내주시면 스타벅스 기프티콘을 드립니다."

        compositeDisposable += settingUseCase.getKoreaTimeSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dayLiveData.value = it
            },
            { it.printStackTrace()})

        compositeDisposable += settingUseCase.getBusinessHoursNoti()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                businessHoursNotiLiveData.value = it.content
            },
            { it.printStackTrace()})

        compositeDisposable += settingUseCase.getPreBookableNoti()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                preBookableNotiLiveData.value = it.content
            },
                { it.printStackTrace()})

        // Copy links from onUrlCopyButtonClicked land here and are put on the clipboard on the
        // main thread, followed by a toast.
        compositeDisposable += shopUrlSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val text = it
                (context.getSystemService("clipboard") as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("링크복사", text))
                toastSubject.onNext("클립보드에 복사되었습니다.")

            },
            { it.printStackTrace()})

        // Outside the pre-booking window, the regular working-time check decides the booking.
        compositeDisposable += preBookableSubject.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { !it }
            .subscribe({
                loadPreBookableStatus() }, { it.printStackTrace() })

        // Re-emits whenever the stored certification flag changes; defaults to false when unset.
        compositeDisposable += preferences.getBoolean(IntentExtras.PREF_QUABEREX_MEMBER_PHONE_NUMBER_CERTI, false)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            isPhoneCertificatedLiveData.value = it
            }, { it.printStackTrace() })

        compositeDisposable += settingUseCase.getNotifyNewShopInfoNotice()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notifyNewShopInfoNoticeLiveData.value = it.content
            },
                { it.printStackTrace() })

        compositeDisposable += settingUseCase.getOwnerFormUrlStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ownerFormUrlLiveData.value = it.content
            },
                { it.printStackTrace() })

        compositeDisposable += settingUseCase.getShopImageFormUrlStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                shopImageFormUrlLiveData.value = it.content
            },
                { it.printStackTrace() })

        compositeDisposable += settingUseCase.getKakaoCenterStatement()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                kakaoCenterLiveData.value = it.content
            },
                { it.printStackTrace() })

        compositeDisposable += settingUseCase.getBannerSingleByType(
            "shop-detail-v230731").subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                bannerLiveData.postValue(it.toMutableList())
            },
                { it.printStackTrace() })

        compositeDisposable += shopUseCase.getReviewInfoByShopId(shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reviewInfo ->
                imageClassificationListLiveData.value = reviewInfo.image_classification?:listOf()
                reviewInfoLiveData.value = reviewInfo
            },
                { it.printStackTrace()})

        compositeDisposable += shopUseCase.getReviewEvaluationTagListSingle()
            .subscribeOn(Schedulers.io())
            .map(TagNameMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                tagListLiveData.value = it
            },
                { it.printStackTrace()})

        compositeDisposable += lessonUseCase.getInstructorListV3ByShopIdSingle(shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                instructorListLiveData.value = it.results ?: emptyList()
            },  { it.printStackTrace() })

        compositeDisposable += shopUseCase.getShopEventListSingle(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(FirstShopEventOrDefault)
                .subscribe({
                    shopEventLiveData.postValue(it)
                }, {shopEventLiveData.postValue(ShopEvent())})

    }

    /**
     * Fire-and-forget local insert; failures are only printed.
     */
    fun insertTalriZo(shop: Shop) {
        compositeDisposable += shopUseCase.insertTalriZo(shop)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

    /**
     * Loads the first 3 "R" posts after a 200 ms delay, and separately refreshes the shop's point.
     */
    internal fun loadReviewItem(shop: Shop) {
        // When a load is already running, the whole method returns, so the point refresh is
        // skipped as well.
        if(reviewLoading) return else reviewLoading = true
        compositeDisposable += Single.timer(200L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                shopUseCase.getPostListByShopId(
                    shop.shop_id,
                    "R",
                    AgmGlobal.getKakaoId(context),
                    0,
                    3)
            }
            .subscribe({
                // Count is emitted before the list so the header total is current when the items
                // render.
                reviewCountSubject.onNext(it.count)
                reviewSubject.onNext(it.results)
                reviewLoading = false
            }, {
                it.printStackTrace()
                reviewLoading = false
            })

        // Runs on every call that passes the guard, independent of the review request; only the
        // point is kept, 0.0 when null.
        compositeDisposable += shopUseCase.getShopDetail(shop.shop_id, AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { it.point ?: 0.0 }
            .subscribe({
                pointSubject.onNext(it)
            },  { it.printStackTrace() })
    }

    /**
     * Fetches at most 6 photo reviews from offset 0 for the given classification; a null result
     * becomes an empty list.
     */
    internal fun loadShopImageClassificationReviewList(shopId: String, classification: String) {
        compositeDisposable += shopUseCase.listPhotoReviewSingle(shopId, classification, 0, 6)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                photoReviewSubject.onNext(it.results ?: emptyList())
            },  { it.printStackTrace() })
    }

    /**
     * Returned unsubscribed; the caller decides when the tracking request runs.
     */
    fun logCallCompletable(shopId: String, userId: String): Completable = statUseCase.sendCallTracking(shopId, userId)

    /**
     * A successful block reloads reviews so the blocked user's posts drop out; nothing reloads
     * until a shop is loaded.
     */
    fun onBlockUserClicked(userId: String) {
        compositeDisposable += memberUseCase.postBlockMember(AgmGlobal.getKakaoId(context), userId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                shopLiveData.value?.let {
                    loadReviewItem(it)
                }
            }, {
                it.printStackTrace()
            })
    }

    /**
     * First step of the booking chain. A missing shop counts as not pre-bookable with an empty
     * shop time.
     */
    fun onBookButtonClicked() {
        compositeDisposable += Singles.zip(
            settingUseCase.getPreBookableStartTime(),
            settingUseCase.getOpeningBusinessHours(),
            settingUseCase.getKoreaTime()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { t ->
                BookingTimeChecker.isPreBookableTime(
                    shopLiveData.value?.pre_bookable ?: false,
                    t.first.content,
                    t.second.content,
                    t.third,
                    shopLiveData.value?.getShopTime(Date()) ?: "")
            }
            .subscribe({
                // True opens the pre-booking sheet; false goes on to the working-time check in
                // init.
                preBookableSubject.onNext(it)
                progressSubject.onNext(false)
            }, {
                // An error counts as not pre-bookable, which still lets init's subscription run
                // the working-time check.
                preBookableSubject.onNext(false)
                progressSubject.onNext(false)
            })
    }

    /**
     * Turns progress on first; the chain clears it when it ends without opening the booking sheet,
     * or onBookOpened does.
     */
    fun onBookButtonClickedFromOtherActivity() {
        progressSubject.onNext(true)
        onBookButtonClicked()
    }

    /**
     * The slot reload needs a loaded shop; without one only the selection changes.
     */
    fun onBookDateSelected(bookDate: BookDate, scrollLast: Boolean = false) {
        selectedBookDateLiveData.value = bookDate
        shopLiveData.value?.let { loadImmediateBook(it, scrollLast) }
    }

    fun onBookOpened() {
        progressSubject.onNext(false)
    }

    internal fun onCallButtonClicked() {
        shopLiveData.value?.let {
            callSubject.onNext(it.shop_name to it.shop_tel)
        }
    }

    /**
     * Success reloads the review list; failure shows the server's error message, or the default
     * text when none can be parsed.
     */
    fun onDeleteButtonClicked(postId: Int) {
        compositeDisposable += shopUseCase.deletePost(postId, AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                shopLiveData.value?.let {
                    loadReviewItem(it)
                }
            }, {
                val message = HttpErrorParser.toHttpErrorModel(it, ErrorMessageBody::class.java)?.Message
                    ?: "삭제에 실패하였습니다. 잠시 후 다시 이용해 주세요."
                toastSubject.onNext(message)
            })
    }

    /**
     * Both values are forwarded as given, one to each drawer subject.
     */
    fun onDragged(draged: Boolean, dragEnd: Boolean) {
        drawerDraggedSubject.onNext(draged)
        drawerDragEndSubject.onNext(dragEnd)
    }

    internal fun onFNBButtonClicked() {
        shopLiveData.value?.let {
            fnbListSubject.onNext(it.tbmenu_set)
        }
    }

    /**
     * Only applies when the shop books immediately every day.
     */
    fun onImmediateScrollChanged(yOffSet: Int, yOldOffSet: Int, yDraged: Boolean, yDragEnd: Boolean) {
        if(immadiateBookEveryDayLiveData.value != true) return

        // Upward scroll by at least one pixel while the old offset is under 300: old 120, new 100
        // emits the drag flag.
        if((yOffSet + 1) <= yOldOffSet && yOldOffSet < 300)
            drawerDraggedSubject.onNext(yDraged)
        // Downward scroll by less than 300: old 100, new 150 emits the drag-end flag; a jump from
        // 100 to 500 emits nothing.
        if(yOffSet > yOldOffSet && abs(yOffSet - yOldOffSet) < 300)
            drawerDragEndSubject.onNext(yDragEnd)
    }

    internal fun onKakaoLinkClicked() {
        shareShop("aos_kakao_shop", kakaoShareSubject)
    }

    /**
     * Toggles via setLike, turns the reply into a liked flag with LikedFilter, then refreshes the
     * local liked list through updateLikeState.
     */
    internal fun onLikeButtonClicked(source: String) {
        shopLiveData.value?.let {
            val shopId = it.shop_id
            compositeDisposable += shopUseCase.setLike(shopId, AgmGlobal.getKakaoId(context.applicationContext))
                .subscribeOn(Schedulers.io())
                .map(LikedFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateLikeState(source, it)
                }, {
                    it.printStackTrace()
                })

            // Tracked right away, before and whatever the outcome of the like request.
            AppsFlyerTracker.trackEvent(
                context,
                "af_add_to_wishlist",
                "af_content_id" to it.shop_id.toString()
            )
        }
    }

    /**
     * Fire-and-forget for the given id; the screen gets no result.
     */
    fun onLikeUnlikeButtonClicked(id: Int) {
        compositeDisposable += shopUseCase.postLike(id, AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
            },
                { it.printStackTrace()}
            )
    }

    internal fun onMapButtonClicked() {
        shopLiveData.value?.let {
            showMapSubject.onNext(Triple(it.shop_name, it.shop_latitude, it.shop_longitude))
        }
    }

    internal fun onMapCopyButtonClicked() {
        shopLiveData.value?.let {
            (context.getSystemService("clipboard") as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("주소복사", it.fullAddr))
            toastSubject.onNext("클립보드에 복사되었습니다.")
        }
    }


    internal fun onUrlCopyButtonClicked() {
        shareShop("aos_copy_shop", shopUrlSubject)
    }

    /**
     * Each of these three methods sets the other two subjects false before the chosen one, leaving
     * one tab selected.
     */
    fun shopDetailImmadiateBookClicked() {
        reviewSelectedSubject.onNext(false)
        infoSelectedSubject.onNext(false)
        immadiateBookSelectedSubject.onNext(true)
    }

    fun shopDetailInfoClicked() {
        reviewSelectedSubject.onNext(false)
        immadiateBookSelectedSubject.onNext(false)
        infoSelectedSubject.onNext(true)
    }

    fun shopDetailReviewClicked() {
        infoSelectedSubject.onNext(false)
        immadiateBookSelectedSubject.onNext(false)
        reviewSelectedSubject.onNext(true)
    }

    /**
     * Entry point for a shop: loads its discount coupon, then the detail, which fans out into most
     * other loads.
     */
    internal fun updateShopInfo(shopId: String, kakaoId: String?, adType: String) {
        compositeDisposable += couponUseCase.getDiscountCouponListByShopId(shopId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                shopDiscountCouponLiveData.postValue(it)
            }, {it.printStackTrace()})
        compositeDisposable += shopUseCase.getShopDetail(shopId, kakaoId)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ re ->
                loadBookDates(re.shopconfig?.bookable_days?:7)
                sendShopViewEvent(re, adType)
                // Driving ranges are handed to openDrivingRangeSubject and the rest of this
                // handler is skipped, including the viewer, tracking, deep link, floor plan and
                // skeleton steps.
                if (re.category?.startsWith("DR-") == true) {
                    openDrivingRangeSubject.onNext(re.shop_id)
                    return@subscribe
                } else {
                    shopLiveData.postValue(re)
                    if(re.immediate_bookable) {
                        val everyDay: Boolean = re.shopconfig?.immediate_book_everyday?:false
                        immadiateBookEveryDayLiveData.postValue(everyDay)
                        immadiateBookSelectedSubject.onNext(true)
                        infoSelectedSubject.onNext(false)
                        reviewSelectedSubject.onNext(false)
                        // The fetched shop is passed directly because shopLiveData was only posted
                        // and may not be set yet.
                        loadImmediateBook(re, false)
                    } else {
                        immadiateBookSelectedSubject.onNext(false)
                        infoSelectedSubject.onNext(true)
                        reviewSelectedSubject.onNext(false)
                    }
                    // A null like counts as not liked.
                    likeLiveData.postValue(true to (re.like?: false))
                    if (re.sell_coupon && re.has_coupon) {
                        // Only for shops that both sell and have coupons; a null machine code
                        // becomes "".
                        loadCouponConfig(re.shop_machine?:"")
                    }
                    loadReviewItem(re)
                    loadNearbyShops(re.shop_latitude, re.shop_longitude)
                    // Exact match on "DR", unlike the "DR-" prefix check above.
                    loadInAppInfo(re.category == "DR")
                }

                loadShopViewer(re.shop_id)
                AppsFlyerTracker.trackEvent(
                        context,
                        "af_content_view",
                        "af_content_id" to shopId.toString(),
                        "af_content_type" to (re.category ?: "")
                )
                if (re.deep_link.isNullOrEmpty())
                    createDeepLink(re.shop_id)

                // Skipped when idx is null; otherwise converted to Int for the plan request.
                re.idx?.let {
                    loadShopFloorPlan(it.toInt())
                }
                // Cleared on success and on error alike, except on the driving-range path.
                skeletonSubject.onNext(false)
            }, {
                skeletonSubject.onNext(false)
            })

    }

    /**
     * Two independent fetches, each choosing the driving-range or general variant of its text.
     */
    private fun loadInAppInfo(isDrivingRange: Boolean) {
        val shopDetailInappInfo =
            if(isDrivingRange)
                settingUseCase.getInAppShopDetailDrivingRangeInfo()
            else
                settingUseCase.getInAppShopDetailScreenInfo()

        compositeDisposable += shopDetailInappInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                inAppInfoLiveData.value = it.content
            },  { it.printStackTrace() })

        val shopDetailInappOverview =
            if(isDrivingRange)
                settingUseCase.getInAppShopDetailDrivingRangeReviewInfo()
            else
                settingUseCase.getInAppShopDetailScreenReviewInfo()

        compositeDisposable += shopDetailInappOverview
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                inAppReviewInfoLiveData.value = it.content
            },  { it.printStackTrace() })
    }

    /**
     * Refetches the member's shop list and replaces the local liked shops in doOnSuccess on the io
     * thread, then publishes the state on the main thread.
     */
    private fun updateLikeState(source: String, liked: Boolean) {
        compositeDisposable += shopUseCase.getShopList(kakaoId = AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                shopUseCase.deleteLikeShop()
                shopUseCase.insertLikeShop(it.results)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                likeLiveData.value = (source == "top") to liked
            }, {
                it.printStackTrace()
            })

    }

    /**
     * Only stores the event, which the welcome-coupon timer filter reads.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        lifecycleEvent = event
        Log.d("NEAR_VIEW_MODEL_DEBUG", event.toString())

    }
}
