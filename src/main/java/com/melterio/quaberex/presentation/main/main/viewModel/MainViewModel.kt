/*
 * Feeds the main screen by turning config, user, coupon, location, content and pass streams into
 * LiveData values and Rx subjects. The constructor starts every always-on subscription. loadData()
 * fetches the location-based recommendations, the top banner, today's booking, the coupon and the
 * instructor videos, and the screen must call it itself. Every subscription goes into
 * compositeDisposable from BaseViewModel, so all of them run until it is disposed. Most error
 * handlers are empty, so a failed stream leaves its LiveData at the previous value. Two interval
 * timers rotate the top event and the driving-range marker text, and onBookClicked answers through
 * bookClickSubject.
 */
package com.melterio.quaberex.presentation.main.main.viewModel

import androidx.lifecycle.MutableLiveData
import app.repository.AppConfigRepository
import app.repository.BookRepository
import app.repository.ContentRepository
import app.repository.CouponRepository
import usecase.PassRepository
import usecase.ShopRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository
import usecase.MemberUseCase
import app.repository.TrackingRepository
import app.repository.LoginRepository
import app.quaberex.util.IntentExtras.PREF_NEED_SCROLL_TO_INSTRUCTOR_VIDEO_ON_MAIN
import app.quaberex.util.IntentExtras.PREF_REVIEW_WRITABLE_DDAY
import app.quaberex.util.plusAssign
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.ContentsPost
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorVideo
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import com.melterio.quaberex.data.entity.MainMenuV2
import com.melterio.quaberex.data.entity.MainTopEvent
import com.melterio.quaberex.data.entity.Coupon
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.TodayBook
import io.reactivex.Observable
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import com.f2prateek.rx.preferences2.RxSharedPreferences
import java.util.concurrent.TimeUnit

class MainViewModel(private val lessonUseCase: LessonUseCase,
                    private val bookUseCase: BookRepository,
                    private val shopUseCase: ShopRepository,
                    private val settingUseCase: AppConfigRepository,
                    private val statUseCase: TrackingRepository,
                    private val userUseCase: LoginRepository,
                    private val couponUseCase: CouponRepository,
                    private val locationUseCase: LocationRepository,
                    private val memberUseCase: MemberUseCase,
                    private val contentUseCase: ContentRepository,
                    private val rxSharedPreferences: RxSharedPreferences,
                    private val quaberexPassUseCase: PassRepository
): BaseViewModel() {

    // region LiveData
    internal val currentMainTopEventLiveData = MutableLiveData<MainTopEvent>()
    internal val mainBottomMenuLiveData = MutableLiveData<List<MainMenuV2>>()
    internal val topBannerLiveData = MutableLiveData<List<Banner>>()
    /**
     * BehaviorSubject replays its latest value to each new subscriber, so the init defaults reach
     * the screen even if it subscribes late; later config or user emissions then replace them.
     */
    internal val nickNameSubject = BehaviorSubject.create<String>()
    internal val welcomeStatementSubject = BehaviorSubject.create<String>()
    internal val talriZoLiveData = MutableLiveData<List<Shop>>()
    private val businessHoursNotiLiveData = MutableLiveData<String>()
    internal val bookClickSubject = PublishSubject.create<Pair<String, Boolean>>()               // Boolean: 한국시간 예약가능시간 여부
    internal val debugTimeUseSettingUseCurrentTimeLiveData = MutableLiveData<Boolean>()
    internal val debugTimeLiveData = MutableLiveData<String>()
    internal val todayBookLiveData = MutableLiveData<TodayBook>()
    internal val todayCouponLiveData = MutableLiveData<Coupon>()
    internal val recommendedShopListByQuaberexLiveData = MutableLiveData<List<Shop>>()
    internal val recommendedInstructorListByQuaberexLiveData = MutableLiveData<List<Instructor>>()
    internal val recommendedDrivingRangeListLiveData = MutableLiveData<List<LessonDrivingRange>>()
    /**
     * A PublishSubject does not replay, so a subscriber attached after the unused-coupon count
     * arrives sees nothing until the count emits again.
     */
    internal val hasUnusedCouponSubject = PublishSubject.create<Boolean>()
    internal val writableDDayLiveData = MutableLiveData<Long>()
    internal val mainButtonTextLiveData = MutableLiveData<String>()
    internal val main1ContentListLiveData = MutableLiveData<List<ContentsPost>>()
    internal val main1ContentTitleListLiveData = MutableLiveData<String>()
    internal val main2ContentListLiveData = MutableLiveData<List<ContentsPost>>()
    internal val main2ContentTitleListLiveData = MutableLiveData<String>()
    internal val openJoinLiveData: MutableLiveData<Boolean> = MutableLiveData()
    internal val instructorVideoListLiveData = MutableLiveData<List<InstructorVideo>>()
    internal val quaberexPassSubscribeInfoDataLiveData = MutableLiveData<QuaberexPassSubscribeInfoData>()
    internal val mainDrivingRangeNoticeMarkerTextSubject = PublishSubject.create<String>()
    internal val isScoreListV2OpenedLiveData = MutableLiveData<Boolean>()
    // endregion

    // region Variable
    internal val drivingRangeMinPriceLiveData = MutableLiveData<String>()
    // endregion

    init {
        // These initial values are pushed before any stream emits. getInAppMainWelcome and
        // getUserNickNameObservable overwrite them on success, and on failure these values stay.
        welcomeStatementSubject.onNext("오늘은 어디로 가시나요?")
        nickNameSubject.onNext("프로")

        // 연습장 최소가격 설정
        compositeDisposable += settingUseCase.getDrivingRangeMinPriceConfigByString()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Streams observed on Schedulers.io() must use postValue, because
                // LiveData.setValue is only allowed on the main thread. The branches that use
                // `.value =` switch to AndroidSchedulers.mainThread() first.
                drivingRangeMinPriceLiveData.postValue(it)
            },{})

        compositeDisposable += settingUseCase.getOpenScoreV2Config()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                isScoreListV2OpenedLiveData.postValue(it)
            }, {})

        // Top Event
        compositeDisposable += settingUseCase.getMainTopEventListConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                setMainTopEvents(it)
            }, {})

        // Main Bottom Menu
        compositeDisposable += settingUseCase.getMainMenuV2()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                mainBottomMenuLiveData.postValue(it)
            }, {})

        // Join Config
        compositeDisposable += settingUseCase.getInAppJoinOpnConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Assigned directly because observeOn moved delivery to the main thread.
                openJoinLiveData.value = it
            }, {})

        compositeDisposable += settingUseCase.getBusinessHoursNoti()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                businessHoursNotiLiveData.value = it.content
            }, {})

        compositeDisposable += settingUseCase.getInAppMainWelcome()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Only the content field of the config object is forwarded; the subject keeps the
                // init default until this emits.
                welcomeStatementSubject.onNext(it.content)
            }, {})

        // RecentShopsMapper runs on the io thread, before observeOn, so only the mapped list is
        // delivered on the main thread.
        compositeDisposable += shopUseCase.getTalriZoFlowable()
            .subscribeOn(Schedulers.io())
            .map(RecentShopsMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                talriZoLiveData.value = it
            }, {})

        compositeDisposable += userUseCase.getUserNickNameObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                nickNameSubject.onNext(it)
            }, {})


        compositeDisposable += settingUseCase.getDebugTimeSettingUseCurrentTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                debugTimeUseSettingUseCurrentTimeLiveData.value = it
            },{})

        compositeDisposable += settingUseCase.getDebugTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                debugTimeLiveData.value = it
            },{})

        compositeDisposable += memberUseCase.getUnusedCouponCountObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                // Reduces the count to a flag: 0 gives false, 3 gives true.
                it > 0
            }
            .subscribe({
                hasUnusedCouponSubject.onNext(it)
            }, {})

        // The preference is read with a default of 15 when unset. asObservable emits the stored
        // value right away and again on every change, so the LiveData follows later writes to
        // PREF_REVIEW_WRITABLE_DDAY.
        compositeDisposable += rxSharedPreferences.getLong(PREF_REVIEW_WRITABLE_DDAY, 15)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                writableDDayLiveData.value = it
            }, {})

        compositeDisposable += settingUseCase.getMainButtonTextConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // A null config value falls back to the built-in two-line button text; this keeps
                // the LiveData from receiving null.
                mainButtonTextLiveData.postValue(it.value ?: "스크린골프장\n비교/예약하기")
            }, {})

        compositeDisposable += locationUseCase.getRxLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Every location emission starts a separate updateJoinSetting request, which sends
                // the latitude and longitude pair.
                updateLocation(it.first, it.second)
            }, {})

        compositeDisposable += settingUseCase.getAppContentMain1TitleConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // A missing title becomes an empty string rather than null; the MAIN2 title below
                // does the same.
                main1ContentTitleListLiveData.postValue(it.value ?: "")
            }, {})

        compositeDisposable += settingUseCase.getAppContentMain2TitleConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                main2ContentTitleListLiveData.postValue(it.value ?: "")
            }, {})

        // The same content request runs with the tags "MAIN1" and "MAIN2". ContentsPostsExtractor
        // produces the list posted for each section.
        compositeDisposable += contentUseCase.getContentPostListByTagSingle("MAIN1")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(ContentsPostsExtractor)
            .subscribe({
                main1ContentListLiveData.postValue(it)
            }, {})

        compositeDisposable += contentUseCase.getContentPostListByTagSingle("MAIN2")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(ContentsPostsExtractor)
            .subscribe({
                main2ContentListLiveData.postValue(it)
            }, {})

        compositeDisposable += quaberexPassUseCase.getKimcaddePassSubscribeInfoObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                quaberexPassSubscribeInfoDataLiveData.postValue(it)
            }, {})

        // Starts the second timer; like all the others, it runs until compositeDisposable is
        // disposed.
        startNoticeMarkerTimer()
    }

    /**
     * Each call starts its own 5-second timer over the given list and adds it to
     * compositeDisposable. The timer fires at tick 0 with no delay, and tick n shows list[n %
     * size]; with three events, tick 4 shows index 1.
     */
    private fun setMainTopEvents(list: List<MainTopEvent>) {
        compositeDisposable += Observable.interval(0, 5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // rotate through the events; an empty list ends up in the error handler
                currentMainTopEventLiveData.postValue(list[(it % list.size).toInt()])
            }, {
                // After an error the interval is terminated, so the screen is left with an empty
                // MainTopEvent() and no further rotation.
                currentMainTopEventLiveData.postValue(MainTopEvent())
            })
    }

    /**
     * Alternates the marker text every 2 seconds, starting at once. Even ticks (0, 2, …) emit the
     * first text and odd ticks the second, so each text shows for 2 seconds in a 4-second cycle.
     */
    private fun startNoticeMarkerTimer() {
        compositeDisposable += Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                when {
                    it % 2 == 0L -> {
                        mainDrivingRangeNoticeMarkerTextSubject.onNext("연습장 서비스 OPEN!")
                    }
                    else -> {
                        mainDrivingRangeNoticeMarkerTextSubject.onNext("실외 연습장도 있어요!")
                    }
                }
            },{})
    }

    /**
     * Sends the coordinates through updateJoinSetting and ignores both the result and any error.
     */
    private fun updateLocation(latitude: Double, longitude: Double) {
        compositeDisposable += settingUseCase.updateJoinSetting(latitude, longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // empty
            }, {

            })
    }

    /**
     * Fetches up to the fixed query arguments' limit of instructors around the current location.
     * The result is posted from the io thread.
     */
    private fun loadInstructor() {
        compositeDisposable += locationUseCase.getRxLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { (lat, lon) ->
                lessonUseCase.getInstructorListV3Single(lat, lon, 7.0, "random", "price", 0, 0, 10)
            }
            .map {
                // A null results field becomes an empty list, so observers get an empty list
                // instead of null.
                it.results ?: emptyList()
            }
            .subscribe({
                recommendedInstructorListByQuaberexLiveData.postValue(it)
            }, {})
    }

    /**
     * Fire-and-forget tracking call for a banner id; success and failure are both ignored.
     */
    fun bannerClicked(id: String) {
        compositeDisposable += statUseCase.sendBannerTracking(id)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // sending complete
            }, {
            })
    }


    /**
     * Each location-based request below reads the location again through its own getRxLocation
     * chain, and each request posts independently. Calling this again adds new subscriptions next
     * to any still in flight, and whichever finishes last sets the LiveData.
     */
    fun loadData() {
        // 연습장 데이터 로드
        compositeDisposable += locationUseCase.getRxLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { (latitude, longitude) ->
                shopUseCase.getDrivingRangeListSingle(latitude, longitude, 50.0, limit = 10)
            }
            .subscribe({
                // Posts results as returned, with no null fallback, unlike the instructor lists.
                recommendedDrivingRangeListLiveData.postValue(it.results)
            }, {})


        compositeDisposable += locationUseCase.getRxLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { (latitude, longitude) ->
                shopUseCase.getShopListAdsList(latitude, longitude, 10)
            }
            .subscribe({
                recommendedShopListByQuaberexLiveData.postValue(it)
            }, {})

        loadInstructor()

        // 배너
        compositeDisposable += settingUseCase.getBannerSingleByType("main-top-v220923")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // toMutableList hands the LiveData a new list rather than the one the repository
                // returned.
                topBannerLiveData.postValue(it.toMutableList())
            }, {})

        // UpcomingBookSelector maps the response on the io thread, and the result is assigned on
        // the main thread.
        compositeDisposable += bookUseCase.getTodayBookSingle()
            .subscribeOn(Schedulers.io())
            .map(UpcomingBookSelector)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                todayBookLiveData.value = it
            }, {})

        // 오늘 사용가능한 쿠폰
        compositeDisposable += couponUseCase.getCouponList(true, 0, 1)
            .subscribeOn(Schedulers.io())
            .filter { couponListResponse ->
                couponListResponse.results.isNotEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The filter drops responses with an empty results list, so index 0 is always
                // present here. When there is no coupon, nothing is emitted and
                // todayCouponLiveData keeps its previous value.
                todayCouponLiveData.value = it.results[0]
            }, {

            })

        // Asks for the instructor videos of the "main" placement near the current location. A null
        // results field is posted as an empty list.
        compositeDisposable += locationUseCase.getRxLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { (latitude, longitude) ->
                lessonUseCase.getInstructorVideoListByLocationSingle(latitude, longitude, "main")
            }
            .subscribe({
                instructorVideoListLiveData.postValue(it.results ?: emptyList())
            }, {})
    }

    /**
     * Treats the preference as a one-shot flag. When it is true, it is reset to false before
     * returning, so only the first call after it is set returns true. The second getBoolean has no
     * explicit default, but the flag is only reset, never read, through it.
     */
    fun needScrollToInstructorVideoList(): Boolean {
        val preference = rxSharedPreferences.getBoolean(PREF_NEED_SCROLL_TO_INSTRUCTOR_VIDEO_ON_MAIN, false)
        val needToScroll = preference.get()
        if (needToScroll) rxSharedPreferences.getBoolean(PREF_NEED_SCROLL_TO_INSTRUCTOR_VIDEO_ON_MAIN).set(false)
        return needToScroll
    }

    fun onBookClicked(shopId: String) {    // 한국시간으로 영업시간 여부 확인
        // Fetches the opening and closing hours together, then tests whether the Korean time
        // string falls in that range. The comparison is on Strings, so it follows clock order only
        // when all three values share a fixed-width format. With "09:00".."22:00", the time
        // "13:30" gives true; an unpadded "9:30" would compare above "22:00" and give false.
        compositeDisposable += Singles.zip(
                settingUseCase.getOpeningBusinessHours(),
                settingUseCase.getClosingBusinessHours()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { businessHours ->
                settingUseCase.getKoreaTime().map { koreaTime ->
                    koreaTime.toString() in businessHours.first.content..businessHours.second.content
                }
            }
            .subscribe({ bookClickSubject.onNext(Pair(shopId, it)) }, {
                // Any failure in the three lookups still emits the shop id, with true, so a click
                // always produces an event on bookClickSubject.
                bookClickSubject.onNext(Pair(shopId, true))
            })
    }

    /**
     * Only forwards to settingUseCase; debugTimeUseSettingUseCurrentTimeLiveData changes only if
     * getDebugTimeSettingUseCurrentTime emits again.
     */
    fun setDebugTimeSettingUseCurrentTime(t: Boolean) {
        settingUseCase.setDebugTimeSettingUseCurrentTime(t)
    }

    /**
     * Forwards the hour, in 24-hour form, and the minute to settingUseCase. debugTimeLiveData
     * updates only if getDebugTime emits again.
     */
    fun setDebugTime(h24: Int, m: Int) {
        settingUseCase.setDebugTime(h24, m)
    }
}
