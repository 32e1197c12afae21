/*
 * Holds the map tab's state as LiveData fields and Rx subjects and loads its lists around a map
 * center. loadDataInCurrentLocation picks one loader from viewTypeLiveData and
 * lessonViewTypeLiveData: shops plus pin ads, instructors, or driving ranges. Each loader drops
 * its own running request, raises and clears the progress flag, filters the reply locally where
 * the request cannot express a filter, and posts the list. Filter and search setters store their
 * values and then reload at lastLocation, so they load nothing before a first location arrives. A
 * search pick is kept as a pending id and selected once a loaded list contains it. init must run
 * first: it loads the configs, the dates and the location.
 */
package com.melterio.quaberex.presentation.main.map.viewModel

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.AppUtils
import app.quaberex.util.BookFilterType
import app.quaberex.util.CouponType
import app.quaberex.util.ShopFacilityType
import app.quaberex.util.ServiceOption
import app.quaberex.util.ShopOrder
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository
import app.repository.PinAdRepository
import app.repository.QuaberexPassRepository
import app.repository.QuaberexRepository
import app.repository.TrackingRepository
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Day
import com.melterio.quaberex.data.entity.DrivingRangeFilter
import com.melterio.quaberex.data.entity.ImmediateBookableOption
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorFilter
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.PinAd
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.main.map.view.InstructorSexType
import com.naver.maps.geometry.LatLng
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * State of the map tab (NearFragment): screen-golf shops in SG mode, instructors or driving ranges
 * in lesson mode, the shop filters and ordering, the date/time selector and the pin ads. Lists are
 * loaded around the map's camera target through the repositories; the fragment draws the markers.
 */
class NearViewModel(
    private val context: Context,
    private val shopUseCase: QuaberexRepository,
    private val lessonUseCase: LessonUseCase,
    private val locationUseCase: LocationRepository,
    private val pinAdUseCase: PinAdRepository,
    private val quaberexPassUseCase: QuaberexPassRepository,
    private val settingUseCase: AppConfigRepository,
    private val statUseCase: TrackingRepository,
) : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * SHOP loads shops and pin ads; INSTRUCTOR is lesson mode, where lessonViewTypeLiveData
     * decides between instructors and driving ranges.
     */
    enum class ViewType { VIEW_TYPE_SHOP, VIEW_TYPE_INSTRUCTOR }

    /**
     * Read only while viewTypeLiveData is INSTRUCTOR; lesson mode starts on driving ranges.
     */
    enum class LessonViewType { LESSON_VIEW_TYPE_INSTRUCTOR, LESSON_VIEW_TYPE_DRIVING_RANGE }

    /**
     * Starts in shop mode; the setters write it only when the value differs, so observers are not
     * notified again with the same mode.
     */
    val viewTypeLiveData = MutableLiveData(ViewType.VIEW_TYPE_SHOP)
    val lessonViewTypeLiveData = MutableLiveData(LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE)

    /**
     * Set true when a list load starts and false in its doFinally, which runs after success, error
     * or disposal.
     */
    val progressSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Only onRequestOpenShopClicked emits here.
     */
    val snackBarSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Carries the failure text of the three list loads; nothing is replayed to a late subscriber.
     */
    val toastSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * True when the last driving-range list, after the local filters, was empty.
     */
    val noDrivingRangeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    // Keeps the latest value for the screen's subscription, made on an io thread after init's
    // loadLocationAndData may have emitted.
    val currentLocationSubject: BehaviorSubject<Pair<Double, Double>> = BehaviorSubject.create()
    /**
     * Hours built by HourRangeBuilder from the current hour; onTimeSelected maps a position to an
     * hour through its latest value.
     */
    val currentVisibleTimeSubject: BehaviorSubject<List<Int>> = BehaviorSubject.create()
    /**
     * Emitted by goToShop, and only when showList is true.
     */
    val zoomLevelSubject: PublishSubject<Double> = PublishSubject.create()
    /**
     * Pin ads whose use flag is not false, so a null flag is kept; onPinMarkerSelected indexes its
     * latest value.
     */
    val pinAdsListSubject: BehaviorSubject<List<PinAd>> = BehaviorSubject.create()
    /**
     * Same map as instructorMapLiveData, but emitted directly on the io thread instead of posted
     * to the main thread.
     */
    val instructorMapSubject: BehaviorSubject<Map<String, MutableList<Instructor>>> = BehaviorSubject.create()

    /** Tells the shop list to show again after a detail screen returns. */
    val showShopList = ShowShopListSignal()

    /**
     * A plain publish subject: a subscriber added after notifyChange does not receive that signal.
     */
    class ShowShopListSignal {
        val subject: PublishSubject<Unit> = PublishSubject.create()

        fun notifyChange() = subject.onNext(Unit)
    }

    // shops
    val shopListLiveData = MutableLiveData<List<Shop>>()
    /**
     * The loaded shops without ads, for the list view.
     */
    val shopListForListViewLiveData = MutableLiveData<List<Shop>>(emptyList())
    /**
     * Ads of the loaded list, chosen by TopShopsSelector.
     */
    val adsShopListLiveData = MutableLiveData<List<Shop>>(emptyList())
    /**
     * Replaced with an empty Shop() rather than null on unselect in shop mode.
     */
    val currentShopLiveData = MutableLiveData<Shop>()
    val currentShopVisibleLiveData = MutableLiveData(false)
    /**
     * The name minus its prefix, lowercased, is the ordering parameter: SHOP_ORDER_DISTANCE
     * becomes "distance".
     */
    val shopOrderLiveData = MutableLiveData(ShopOrder.SHOP_ORDER_DISTANCE)
    /**
     * Sent as searchText only when non-empty; the two fields below are only stored.
     */
    val keyWordLiveData = MutableLiveData("")
    val searchTextLiveData = MutableLiveData("")
    val searchTextTypeLiveData = MutableLiveData("")
    val welcomeCouponTextLiveData = MutableLiveData("")

    // shop filters
    val shopImmediateFilterLiveData = MutableLiveData(false)
    /**
     * This filter and the three below go to the request only when true; false is sent as null.
     */
    val shopTimeSaleFilterLiveData = MutableLiveData(false)
    val shopDiscountCouponFilterLiveData = MutableLiveData(false)
    val shopPayableFilterLiveData = MutableLiveData(false)
    val shopOpenFilterLiveData = MutableLiveData(false)
    /**
     * Starts true and is not changed by this class.
     */
    val isOpenImmediateFilterLiveData = MutableLiveData(true)
    /**
     * Starts as the whole brand list, which matchesFilters treats as any brand; the request gets a
     * brand only when exactly one entry is chosen.
     */
    val simulatorFilterListLiveData = MutableLiveData(AppUtils.getShopTypeList())
    /**
     * A shop must offer every facility listed here.
     */
    val optionFilterListLiveData = MutableLiveData<List<ShopFacilityType>>(emptyList())
    /**
     * Set by setFilter; the shop request in this class does not send it.
     */
    var personOption = ImmediateBookableOption.PERSON_ONE
    var gameCountOption = ImmediateBookableOption.GAME_COUNT_ONE
    /**
     * When non-empty, only shops whose name contains this text pass matchesFilters.
     */
    private var salesManText = ""

    // date and time
    val dayListLiveData = MutableLiveData<List<Day>>()
    /**
     * Its year, month or day at zero or below goes to the request as null.
     */
    val selectedDayLiveData = MutableLiveData<Day>()
    /**
     * Stays null until refreshDate's hour arrives, and the shop request then sends no hour.
     */
    val selectedTimeLiveData = MutableLiveData<Int>()
    /**
     * While it is true the timer stream ends; closing it through onTupTimeClosedIfNeed reloads the
     * list.
     */
    val isTimeSelectOpenLiveData = MutableLiveData(false)

    // pin ads
    val currentPinAdLiveData = MutableLiveData<PinAd>()
    /**
     * Showing a pin ad hides the shop card; hidePinAdUnselected clears this.
     */
    val currentPinAdVisibleLiveData = MutableLiveData(false)

    // instructors
    val instructorListLiveData = MutableLiveData<List<Instructor>>(emptyList())
    /**
     * Keys are "lat,lng" strings in the server list's order, so an index here is a marker index
     * for onLessonSelected and getIndexByInstructorId.
     */
    val instructorMapLiveData = MutableLiveData<Map<String, MutableList<Instructor>>>(emptyMap())
    /**
     * A place key with its instructors; "" paired with an empty list means nothing is picked.
     */
    val currentInstructorLiveData = MutableLiveData<Pair<String, List<Instructor>>>()
    /**
     * Cleared by setInstructorUnselected and by setViewTypeInstructor(-1).
     */
    val currentInstructorVisibleLiveData = MutableLiveData(false)
    val instructorFilterListLiveData = MutableLiveData<List<InstructorFilter>>()
    /**
     * The default filter sends no category; picking the selected filter again resets to the
     * default.
     */
    val selectedInstructorFilterLiveData = MutableLiveData(InstructorFilter.default())
    /**
     * Its queryString is the ordering parameter of the instructor request.
     */
    val selectedInstructorOrderingListLiveData = MutableLiveData(InstructorFilter.getDefaultOrdering())
    val selectedInstructorLeftHandOnlyLiveData = MutableLiveData(false)
    /**
     * Its code goes to the request: "M", "F", or null for ALL.
     */
    val selectedInstructorSexLiveData = MutableLiveData(InstructorSexType.ALL)
    /**
     * NONE sends no coupon value; any other type sends its queryText.
     */
    val instructorCouponFilterLiveData = MutableLiveData(CouponType.NONE)
    val instructorKeyWordLiveData = MutableLiveData("")
    val instructorSearchTextLiveData = MutableLiveData("")
    val instructorSearchTextTypeLiveData = MutableLiveData("")
    /**
     * Filled once by init from the app config.
     */
    val customLessonButtonTextLiveData = MutableLiveData<String>()
    val subscribeInfoLiveData = MutableLiveData<QuaberexPassSubscribeInfoData>()

    // driving ranges
    val lessonDrivingRangeListLiveData = MutableLiveData<List<LessonDrivingRange>>(emptyList())
    val currentLessonDrivingRangeLiveData = MutableLiveData<LessonDrivingRange>()
    /**
     * Returns the same LiveData object as currentLessonDrivingRangeLiveData.
     */
    val currentDrivingRangeLiveData get() = currentLessonDrivingRangeLiveData
    val currentLessonDrivingRangeVisibleLiveData = MutableLiveData(false)
    val drivingRangeFilterListLiveData = MutableLiveData(DrivingRangeFilter.getOrderingList())
    /**
     * The default ordering is the first entry that is neither a toggle nor has a query string, so
     * no sort is sent at first; first requires such an entry.
     */
    val selectedDrivingOrderingLiveData = MutableLiveData(DrivingRangeFilter.getOrderingList().first { !it.isToggle && it.queryString == null })
    /**
     * Sent as useCoupon; mirrored into lessonDrivingRangeImmediateBookFilterLiveData.
     */
    val drivingRangeImmediateBookableLiveData = MutableLiveData(false)
    /**
     * Applied to the loaded list in matchesDrivingRangeFilters, not sent.
     */
    val drivingRangeIndoorLiveData = MutableLiveData(false)
    val drivingRangeMinPriceLiveData = MutableLiveData<Int>()
    /**
     * Copies the immediate-bookable toggle after each change.
     */
    val lessonDrivingRangeImmediateBookFilterLiveData = MutableLiveData(false)
    /**
     * Starts as the whole machine list, which matchesDrivingRangeFilters treats as any machine.
     */
    val lessonDrivingRangeMachineFilterListLiveData = MutableLiveData(AppUtils.drivingRangeMachineTypeList)
    /**
     * ServiceOption names; a range must list all of them among its options' names.
     */
    val lessonDrivingRangeOptionFilterListLiveData = MutableLiveData<List<String>>(emptyList())

    /**
     * Sent as degree or distance on the next load; onRadiusChanged does not reload.
     */
    private var radius = 14.0
    /**
     * The center of the last load; filter setters reload here, and do nothing while it is null.
     */
    private var lastLocation: Pair<Double, Double>? = null
    /**
     * True while a list load runs; read through getIsUpdate.
     */
    private var isUpdate = false
    /**
     * A search pick waiting for a shop list that contains it; it stays set while loaded lists lack
     * it.
     */
    private var pendingShopId: String? = null
    /**
     * Waits for an instructor list with this id; reset to -1 after a match.
     */
    private var pendingInstructorId: Int = -1
    /**
     * Waits for a driving-range list with this id; cleared after a match.
     */
    private var pendingDrivingRangeId: String? = null
    // The request of a list still running is dropped when a newer one starts: its late reply (an
    // older position or filter) would replace the newer list.
    private var shopLoad: Disposable? = null
    private var instructorLoad: Disposable? = null
    private var drivingRangeLoad: Disposable? = null

    /**
     * Must be called before the screen uses the lists: starts the day and hour reads, three config
     * reads whose errors are only printed, and the location load.
     */
    fun init() {
        refreshDate()
        // The list onInstructorFilterSelected(String) searches by name or category.
        instructorFilterListLiveData.value = InstructorFilter.getOrderingList()
        compositeDisposable += settingUseCase.getInAppCustomLessonButtonTextForGolferConfig()
            .subscribeOn(Schedulers.io())
            .subscribe({ customLessonButtonTextLiveData.postValue(it) }, { it.printStackTrace() })
        compositeDisposable += settingUseCase.getDrivingRangeMinPriceConfigByInt()
            .subscribeOn(Schedulers.io())
            .subscribe({ drivingRangeMinPriceLiveData.postValue(it) }, { it.printStackTrace() })
        compositeDisposable += quaberexPassUseCase.getQuaberexPassSubscribeInfoSingle()
            .subscribeOn(Schedulers.io())
            .subscribe({ subscribeInfoLiveData.postValue(it) }, { it.printStackTrace() })
        // The first list load happens here, once a location arrives.
        loadLocationAndData()
    }

    /** Current GPS position (or the default one) moves the map and loads the lists around it. */
    fun loadLocationAndData() {
        // Each emitted location both moves the map through the subject and loads around it.
        compositeDisposable += locationUseCase.getRxLocation()
            .subscribeOn(Schedulers.io())
            .subscribe({
                currentLocationSubject.onNext(it)
                loadDataInCurrentLocation(it)
            }, { it.printStackTrace() })
    }

    /**
     * Lets the screen check whether a list load is running.
     */
    fun getIsUpdate() = isUpdate

    /**
     * Only stored; the new radius applies to the next load.
     */
    fun onRadiusChanged(radius: Double) {
        this.radius = radius
    }

    /** Loads the list of the current view type (and the pin ads) around [location]. */
    fun loadDataInCurrentLocation(location: Pair<Double, Double>) {
        // Stored before dispatching, so later filter changes reload at this center.
        lastLocation = location
        // Pin ads are loaded only in shop mode.
        if (viewTypeLiveData.value == ViewType.VIEW_TYPE_SHOP) {
            loadShops(location)
            loadPinAds(location)
        } else if (lessonViewTypeLiveData.value == LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
            loadInstructors(location)
        } else {
            loadDrivingRanges(location)
        }
    }

    private fun loadShops(location: Pair<Double, Double>) {
        // Disposes the previous shop request so its late reply cannot replace this list.
        shopLoad?.dispose()
        // The day is read once here for year, month and day.
        val day = selectedDayLiveData.value
        isUpdate = true
        progressSubject.onNext(true)
        // The chain is kept both in compositeDisposable and in shopLoad, for the next call to
        // dispose.
        compositeDisposable += shopUseCase.getShopList(
            lat = location.first,
            lng = location.second,
            searchText = keyWordLiveData.value?.takeIf { it.isNotEmpty() },
            ordering = shopOrderLiveData.value?.name?.removePrefix("SHOP_ORDER_")?.lowercase(),
            degree = radius,
            hour = selectedTimeLiveData.value,
            year = day?.year?.takeIf { it > 0 },
            month = day?.month?.takeIf { it > 0 },
            day = day?.day?.takeIf { it > 0 },
            isSales = AppUtils.isSalesBuild(),
            recommend = shopPayableFilterLiveData.value?.takeIf { it },
            immediate = shopImmediateFilterLiveData.value?.takeIf { it },
            discountCoupon = shopDiscountCouponFilterLiveData.value?.takeIf { it },
            timeSale = shopTimeSaleFilterLiveData.value?.takeIf { it },
            open = shopOpenFilterLiveData.value?.takeIf { it },
            // The request takes one brand and one facility (its number in the sheet's order); matchesFilters checks them all.
            shopMachine = simulatorFilterListLiveData.value?.singleOrNull()?.toIntOrNull(),
            optionNum = optionFilterListLiveData.value?.singleOrNull()?.let { it.ordinal + 1 },
        )
            .subscribeOn(Schedulers.io())
            .map(ShopResponseExtractor::invoke)
            .map { it.filter(::matchesFilters) }
            .doFinally {
                // Also runs when a newer request disposes this one.
                isUpdate = false
                progressSubject.onNext(false)
            }
            .subscribe({ list ->
                shopListForListViewLiveData.postValue(list.filter { !it.isAd })
                // Only entries flagged as ads are offered to TopShopsSelector.
                adsShopListLiveData.postValue(TopShopsSelector(list.filter { it.isAd }))
                // A shown shop is replaced by its fresh copy with the same shop_id; a shop missing
                // from the new list stays as it was.
                currentShopLiveData.value?.let { current ->
                    list.firstOrNull { it.shop_id == current.shop_id }?.let { currentShopLiveData.postValue(it) }
                }
                // A pending search pick is selected and shown once the list contains it; otherwise
                // it waits for a later load.
                pendingShopId?.let { shopId ->
                    val index = list.indexOfFirst { it.shop_id == shopId }
                    if (index >= 0) {
                        pendingShopId = null
                        currentShopLiveData.postValue(list[index])
                        currentShopVisibleLiveData.postValue(true)
                    }
                }
                // Posted after the pick: the marker build the list starts reads the pick (posts run in order).
                shopListLiveData.postValue(list)
            }, {
                // On failure the lists keep their previous values and a toast is emitted.
                it.printStackTrace()
                toastSubject.onNext("골프장 목록을 불러오지 못했습니다.")
            }).also { shopLoad = it }
    }

    /** The filters the shop request cannot express are applied to the loaded list; the sheet's whole brand list means any brand. */
    private fun matchesFilters(shop: Shop): Boolean {
        // For example, chosen brands ["2", "5"] let a shop with machine "5" pass; choosing every
        // brand or none lets any shop pass.
        val simulators = simulatorFilterListLiveData.value.orEmpty()
        // All three checks must hold: the name contains salesManText, a brand matches, and every
        // chosen facility is offered.
        return (salesManText.isEmpty() || shop.shop_name.contains(salesManText)) &&
            (simulators.isEmpty() || simulators.size == AppUtils.getShopTypeList().size || shop.getMachineList().any { it in simulators }) &&
            shop.getOptionList().containsAll(optionFilterListLiveData.value.orEmpty())
    }

    /**
     * Not disposed on reload: each shop-mode load adds one more pin-ad subscription.
     */
    private fun loadPinAds(location: Pair<Double, Double>) {
        // Replaces the whole pin-ad list with the filtered reply.
        compositeDisposable += pinAdUseCase.getPinAdsSingle(location.first, location.second)
            .subscribeOn(Schedulers.io())
            .subscribe({ list -> pinAdsListSubject.onNext(list.filter { it.use != false }) }, { it.printStackTrace() })
    }

    private fun loadInstructors(location: Pair<Double, Double>) {
        // Drops the previous instructor request before this one starts.
        instructorLoad?.dispose()
        isUpdate = true
        progressSubject.onNext(true)
        // The ordering and filter are read once when the request is built.
        val ordering = selectedInstructorOrderingListLiveData.value?.queryString
        // A default filter sends no category.
        val filter = selectedInstructorFilterLiveData.value?.takeIf { !it.isDefault }
        compositeDisposable += lessonUseCase.getInstructorListV3Single(
            latitude = location.first,
            longitude = location.second,
            distance = radius,
            ordering = ordering,
            category = filter?.category,
            value = instructorCouponFilterLiveData.value?.takeIf { it != CouponType.NONE }?.queryText,
            searchKeyword = instructorKeyWordLiveData.value?.takeIf { it.isNotEmpty() },
            // Left-handed lessons are the instructor skill of that name (see the detail's skill list).
            skills = "좌타 전문".takeIf { selectedInstructorLeftHandOnlyLiveData.value == true },
            sex = selectedInstructorSexLiveData.value?.code,
        )
            .subscribeOn(Schedulers.io())
            .map(InstructorListExtractor::invoke)
            .doFinally {
                isUpdate = false
                progressSubject.onNext(false)
            }
            .subscribe({ list ->
                val map = LinkedHashMap<String, MutableList<Instructor>>()
                // Groups by place: two instructors at 37.5,127.0 share the key "37.5,127.0" and
                // one list, and so one marker.
                list.forEach { map.getOrPut(instructorKey(it)) { mutableListOf() }.add(it) }
                // The first place holding the pending instructor is picked and its card shown.
                map.entries.firstOrNull { entry -> entry.value.any { it.id == pendingInstructorId } }?.let { entry ->
                    pendingInstructorId = -1
                    currentInstructorLiveData.postValue(entry.key to entry.value)
                    currentInstructorVisibleLiveData.postValue(true)
                }
                // The list, the map and the subject carry the same reply.
                instructorListLiveData.postValue(list)
                instructorMapLiveData.postValue(map)
                // Emitted on the io thread, not posted.
                instructorMapSubject.onNext(map)
            }, {
                it.printStackTrace()
                // The previous lists stay on failure.
                toastSubject.onNext("강사 목록을 불러오지 못했습니다.")
            }).also { instructorLoad = it }
    }

    /** Instructors teaching at the same place share one marker. */
    private fun instructorKey(instructor: Instructor) = "${instructor.latitude},${instructor.longitude}"

    private fun loadDrivingRanges(location: Pair<Double, Double>) {
        // Drops the previous driving-range request before this one starts.
        drivingRangeLoad?.dispose()
        isUpdate = true
        progressSubject.onNext(true)
        // The request sends only the sort and the coupon flag; machines, options and the indoor
        // toggle are applied to the reply.
        compositeDisposable += shopUseCase.getDrivingRangeListSingle(
            lat = location.first,
            lon = location.second,
            distance = radius,
            sort = selectedDrivingOrderingLiveData.value?.queryString,
            useCoupon = drivingRangeImmediateBookableLiveData.value == true,
        )
            .subscribeOn(Schedulers.io())
            .map(LessonDrivingRangeExtractor::invoke)
            .map { it.filter(::matchesDrivingRangeFilters) }
            .doFinally {
                isUpdate = false
                progressSubject.onNext(false)
            }
            .subscribe({ list ->
                noDrivingRangeSubject.onNext(list.isEmpty())
                // A pending search pick is selected and its card shown once the list contains it.
                pendingDrivingRangeId?.let { id ->
                    list.firstOrNull { it.shop_id == id }?.let {
                        pendingDrivingRangeId = null
                        currentLessonDrivingRangeLiveData.postValue(it)
                        currentLessonDrivingRangeVisibleLiveData.postValue(true)
                    }
                }
                // Posted after the pick, as the shops' list: the marker build reads it.
                lessonDrivingRangeListLiveData.postValue(list)
            }, {
                // The previous list and noDrivingRangeSubject stay on failure.
                it.printStackTrace()
                toastSubject.onNext("연습장 목록을 불러오지 못했습니다.")
            }).also { drivingRangeLoad = it }
    }

    /** The v1 driving-range request takes no machine or option: the sheet's choice narrows the loaded list. */
    private fun matchesDrivingRangeFilters(range: LessonDrivingRange): Boolean {
        // Choosing every machine or none lets any range pass, as with the shop brands.
        val machines = lessonDrivingRangeMachineFilterListLiveData.value.orEmpty()
        // A range passes when a machine matches, all chosen option names are among its options,
        // and the indoor toggle check holds.
        return (machines.isEmpty() || machines.size == AppUtils.drivingRangeMachineTypeList.size || range.machineList.any { it in machines }) &&
            range.optionList.map { it.name }.containsAll(lessonDrivingRangeOptionFilterListLiveData.value.orEmpty()) &&
            (drivingRangeIndoorLiveData.value != true || range.dr_marker_infos?.dr_type == "OUT")
    }

    // view types

    fun setViewTypeShop() {
        // Only switches the mode; no load is started here.
        if (viewTypeLiveData.value != ViewType.VIEW_TYPE_SHOP) viewTypeLiveData.value = ViewType.VIEW_TYPE_SHOP
    }

    /**
     * Switches to lesson mode; -1 (the selection of a shop's card) only clears the instructor
     * selection and keeps the view type.
     */
    fun setViewTypeInstructor(index: Int = 0) {
        // A negative index hides the instructor card and leaves the mode unchanged.
        if (index < 0) {
            currentInstructorVisibleLiveData.value = false
            return
        }
        // Switching modes here starts no load.
        if (viewTypeLiveData.value != ViewType.VIEW_TYPE_INSTRUCTOR) viewTypeLiveData.value = ViewType.VIEW_TYPE_INSTRUCTOR
    }

    fun onLessonViewTypeClicked(type: LessonViewType) {
        // Clicking the current type does nothing.
        if (lessonViewTypeLiveData.value == type) return
        // Clears the picks before switching, so the old kind's card does not stay shown.
        setInstructorUnselected()
        lessonViewTypeLiveData.value = type
        // Loads the new kind's list at the last center.
        lastLocation?.let { loadDataInCurrentLocation(it) }
    }

    // selection

    fun getIndexByShopId(shopId: String) = shopListLiveData.value.orEmpty().indexOfFirst { it.shop_id == shopId }

    /**
     * -1 when the id is not in the loaded list.
     */
    fun getIndexByDrivingRangeId(drivingRangeId: String) =
        lessonDrivingRangeListLiveData.value.orEmpty().indexOfFirst { it.shop_id == drivingRangeId }

    /** Index of the marker (place) holding the instructor with [instructorId]. */
    fun getIndexByInstructorId(instructorId: Int) =
        instructorMapLiveData.value.orEmpty().values.indexOfFirst { list -> list.any { it.id == instructorId } }

    /**
     * An unknown key gives an empty list.
     */
    fun getInstructorForMap(key: String): List<Instructor> = instructorMapLiveData.value?.get(key).orEmpty()

    /** Instructors teaching at [shopId]; read off the main thread (blocks on the request). */
    fun getInstructorWithShopId(shopId: String): List<Instructor>? =
        lessonUseCase.getInstructorListV3ByShopIdSingle(shopId).map(InstructorListExtractor::invoke).blockingGet()

    /** The shop's detail; read off the main thread (blocks on the request). */
    fun getShopDetail(shopId: String): Shop = shopUseCase.getShopDetail(shopId, AgmGlobal.getKakaoId(context)).blockingGet()

    /**
     * Uses postValue, so it can be called from a background thread.
     */
    fun setSelectedShop(shop: Shop) {
        currentShopLiveData.postValue(shop)
        currentShopVisibleLiveData.postValue(true)
    }

    /**
     * A position outside the loaded list is ignored.
     */
    fun onShopSelected(position: Int) {
        // Indexes the full list, ads included, as the markers are built from it.
        val shop = shopListLiveData.value?.getOrNull(position) ?: return
        // Selecting a shop hides a shown pin ad.
        hidePinAdUnselected()
        currentShopLiveData.value = shop
        currentShopVisibleLiveData.value = true
    }

    /**
     * Hides the card; in lesson mode the shop pick itself is kept.
     */
    fun setShopUnselected() {
        currentShopVisibleLiveData.value = false
        // The pick is emptied too, as on the lesson map, and the map draws its marker unpicked (while the markers are the shops').
        if (viewTypeLiveData.value == ViewType.VIEW_TYPE_SHOP) currentShopLiveData.value = Shop()
        hidePinAdUnselected()
    }

    /**
     * An index outside the latest pin-ad list is ignored.
     */
    fun onPinMarkerSelected(index: Int) {
        val pinAd = pinAdsListSubject.value?.getOrNull(index) ?: return
        // The pin ad replaces the shop card.
        currentShopVisibleLiveData.value = false
        currentPinAdLiveData.value = pinAd
        currentPinAdVisibleLiveData.value = true
        // Tracking is sent with the ad id as a string; an ad with a null id sends nothing.
        pinAd.id?.let { compositeDisposable += statUseCase.sendBannerTracking(it.toString()).subscribeOn(Schedulers.io()).subscribe({}, { e -> e.printStackTrace() }) }
    }

    /**
     * Writes only when the ad is shown, so hidden state is not notified again.
     */
    fun hidePinAdUnselected() {
        if (currentPinAdVisibleLiveData.value == true) currentPinAdVisibleLiveData.value = false
    }

    /** Selects the instructors of the marker at [index] or the driving range at [index]. */
    fun onLessonSelected(index: Int) {
        // The index means a place marker for instructors and a list position for driving ranges.
        if (lessonViewTypeLiveData.value == LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
            // Entries follow the map's insertion order, the order the markers were built in.
            val entry = instructorMapLiveData.value.orEmpty().entries.elementAtOrNull(index) ?: return
            currentInstructorLiveData.value = entry.key to entry.value
            currentInstructorVisibleLiveData.value = true
        } else {
            // A position outside the loaded list is ignored.
            val drivingRange = lessonDrivingRangeListLiveData.value?.getOrNull(index) ?: return
            currentLessonDrivingRangeLiveData.value = drivingRange
            currentLessonDrivingRangeVisibleLiveData.value = true
        }
    }

    /**
     * Hides both lesson cards whichever kind is shown.
     */
    fun setInstructorUnselected() {
        currentInstructorVisibleLiveData.value = false
        currentLessonDrivingRangeVisibleLiveData.value = false
        // The lesson map's pick is emptied too, as the golf-club map does, and the map draws its marker unpicked:
        // the shown kind's (the other was emptied on the switch), not while the markers are the shops'.
        if (viewTypeLiveData.value == ViewType.VIEW_TYPE_INSTRUCTOR) {
            // Empties the shown kind's pick only in lesson mode, so a shop-mode call keeps the
            // lesson picks.
            if (lessonViewTypeLiveData.value == LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) currentInstructorLiveData.value = "" to emptyList()
            else currentLessonDrivingRangeLiveData.value = LessonDrivingRange()
        }
        hidePinAdUnselected()
    }

    fun onInstructorClicked(instructor: Any?) {
        // A null instructor is sent as the text "null".
        sendEvent("lesson_map_list_click", "instructor" to instructor.toString())
    }

    /** The search screen's pick: the shop (and its instructor) is selected once the list has it. */
    fun selectSearchedShop(shopId: String, instructorId: Int) {
        // Both picks wait for loaded lists; the instructor id is matched only by loadInstructors.
        pendingShopId = shopId
        pendingInstructorId = instructorId
        // The detail gives the shop's coordinates, used to move the map and to load the current
        // mode's list there.
        compositeDisposable += shopUseCase.getShopDetail(shopId, AgmGlobal.getKakaoId(context))
            .subscribeOn(Schedulers.io())
            .subscribe({ shop ->
                currentLocationSubject.onNext(shop.shop_latitude to shop.shop_longitude)
                // The pending pick is applied when this load's list contains it.
                loadDataInCurrentLocation(shop.shop_latitude to shop.shop_longitude)
            }, { it.printStackTrace() })
    }

    /**
     * Only the range's coordinates are used; the map is moved and the current mode's list loaded
     * there.
     */
    fun selectSearchedDrivingRange(drivingRangeId: String, viewType: String?) {
        pendingDrivingRangeId = drivingRangeId
        // Null or non-numeric coordinates end the callback with no move and no load, leaving the
        // pending id set.
        compositeDisposable += shopUseCase.getDrivingRangeSingle(drivingRangeId)
            .subscribeOn(Schedulers.io())
            .subscribe({ range ->
                val location = (range.shop_latitude?.toDoubleOrNull() ?: return@subscribe) to
                    (range.shop_longitude?.toDoubleOrNull() ?: return@subscribe)
                currentLocationSubject.onNext(location)
                loadDataInCurrentLocation(location)
            }, { it.printStackTrace() })
    }

    /**
     * Moves the map only; no list is loaded here.
     */
    fun goToShop(position: LatLng, zoom: Double, showList: Boolean) {
        currentLocationSubject.onNext(position.latitude to position.longitude)
        // The zoom goes out only when the list is to be shown.
        if (showList) zoomLevelSubject.onNext(zoom)
    }

    // filters

    fun onFilterClicked(filter: BookFilterType) {
        // Each toggle filter maps to its flag; the left-hand filter adds or removes
        // ShopFacilityType.LEFT, and other types are ignored.
        val liveData = when (filter) {
            BookFilterType.FILTER_IMMEDIATE -> shopImmediateFilterLiveData
            BookFilterType.FILTER_DISCOUNT_COUPON -> shopDiscountCouponFilterLiveData
            BookFilterType.FILTER_TIME_SALE -> shopTimeSaleFilterLiveData
            BookFilterType.FILTER_PAYABLE -> shopPayableFilterLiveData
            BookFilterType.FILTER_OPEN -> shopOpenFilterLiveData
            BookFilterType.FILTER_LEFT_HAND -> {
                val options = optionFilterListLiveData.value.orEmpty()
                // For example, options [PARKING] become [PARKING, LEFT], and a second click gives
                // [PARKING] again.
                optionFilterListLiveData.value =
                    if (options.contains(ShopFacilityType.LEFT)) options - ShopFacilityType.LEFT else options + ShopFacilityType.LEFT
                return
            }
            else -> return
        }
        // Flips the flag, null counting as false; no reload is started here.
        liveData.value = liveData.value != true
    }

    /** The filter sheet's result, in the order MapFilterBottomSheet.applyFilter reports it. */
    fun setFilter(
        simulatorFilterList: List<String>, optionFilterList: List<ShopFacilityType>, open: Boolean,
        payable: Boolean, immediate: Boolean, discountCoupon: Boolean, timeSale: Boolean,
        person: ImmediateBookableOption, gameCount: ImmediateBookableOption,
    ) {
        // All values are stored before the one reload below.
        simulatorFilterListLiveData.value = simulatorFilterList
        optionFilterListLiveData.value = optionFilterList
        shopOpenFilterLiveData.value = open
        shopPayableFilterLiveData.value = payable
        shopImmediateFilterLiveData.value = immediate
        shopDiscountCouponFilterLiveData.value = discountCoupon
        shopTimeSaleFilterLiveData.value = timeSale
        personOption = person
        gameCountOption = gameCount
        // Reloads the current mode's list at the last center.
        lastLocation?.let { loadDataInCurrentLocation(it) }
    }

    fun onShopOrderClicked(order: ShopOrder) {
        // Only stored; the order is sent with the next shop load.
        shopOrderLiveData.value = order
    }

    fun onSalesManFilterTextView(text: String) {
        // The text is applied locally by matchesFilters on the reload.
        salesManText = text
        lastLocation?.let { loadDataInCurrentLocation(it) }
    }

    fun onKeyWordSearched(keyword: String, searchText: String, searchTextType: String?) {
        // The keyword is what the shop request sends; the display text and type are only stored.
        keyWordLiveData.value = keyword
        searchTextLiveData.value = searchText
        searchTextTypeLiveData.value = searchTextType ?: ""
        lastLocation?.let { loadDataInCurrentLocation(it) }
    }

    fun onInstructorKeyWordSearched(keyword: String, searchText: String, searchTextType: String?) {
        // The keyword is what the instructor request sends; a null type is stored as "".
        instructorKeyWordLiveData.value = keyword
        instructorSearchTextLiveData.value = searchText
        instructorSearchTextTypeLiveData.value = searchTextType ?: ""
        lastLocation?.let { loadDataInCurrentLocation(it) }
    }

    /** The driving-range filter sheet's choice: machines and service options. */
    fun setDrivingRangeFilter(machines: List<String>, options: List<ServiceOption>) {
        // Both lists are applied locally to the next driving-range reply.
        lessonDrivingRangeMachineFilterListLiveData.value = machines
        // Stored as names, the form compared with a range's option names.
        lessonDrivingRangeOptionFilterListLiveData.value = options.map { it.name }
        lastLocation?.let { loadDataInCurrentLocation(it) }
    }

    /** The instructor filter sheet's choice: left-handed lessons only, and the instructor's sex. */
    fun setInstructorEtcFilter(leftHandOnly: Boolean, sex: String) {
        // Left-hand only sends the left-handed lesson skill on the next instructor load.
        selectedInstructorLeftHandOnlyLiveData.value = leftHandOnly
        // A text matching no entry gives ALL.
        selectedInstructorSexLiveData.value = InstructorSexType.of(sex)
        lastLocation?.let { loadDataInCurrentLocation(it) }
    }

    fun onInstructorCouponFilterSelected(coupon: CouponType) {
        // NONE sends no coupon value on the reload.
        instructorCouponFilterLiveData.value = coupon
        lastLocation?.let { loadDataInCurrentLocation(it) }
    }

    fun onInstructorFilterSelected(filter: InstructorFilter) {
        // Picking the current filter again resets it to the default; no reload is started here.
        selectedInstructorFilterLiveData.value =
            if (selectedInstructorFilterLiveData.value == filter) InstructorFilter.default() else filter
    }

    /** A filter picked by name, e.g. from the container's lesson entry. */
    fun onInstructorFilterSelected(filter: String) {
        // Searches the ordering list and the current filter list by name or category; a text
        // matching neither is ignored.
        InstructorFilter.getOrderingList().plus(instructorFilterListLiveData.value.orEmpty())
            .firstOrNull { it.name == filter || it.category == filter }
            ?.let { onInstructorFilterSelected(it) }
    }

    fun onInstructorOrderSelected(filter: InstructorFilter) {
        // Only stored; sent with the next instructor load.
        selectedInstructorOrderingListLiveData.value = filter
    }

    fun onDrivingRangeIndoorFilterSelected() {
        // Flips the toggle, null counting as false; no reload is started here.
        drivingRangeIndoorLiveData.value = drivingRangeIndoorLiveData.value != true
    }

    fun onDrivingRangeImmediateFilterSelected() {
        // Flips the toggle, then copies the new value into the second flag.
        drivingRangeImmediateBookableLiveData.value = drivingRangeImmediateBookableLiveData.value != true
        lessonDrivingRangeImmediateBookFilterLiveData.value = drivingRangeImmediateBookableLiveData.value
    }

    fun onDrivingRangeOrderSelected(filter: DrivingRangeFilter) {
        // Only stored; sent as sort with the next driving-range load.
        selectedDrivingOrderingLiveData.value = filter
    }

    fun onRequestOpenShopClicked(fromMap: Boolean) {
        // Logs the event, then confirms the request with a snackbar.
        sendEvent("map_request_open_shop_click", "from_map" to fromMap)
        snackBarSubject.onNext("입점 요청이 접수되었습니다.")
    }

    fun onCreditCalculatorClicked(range: LessonDrivingRange) {
        // A null shop_id is sent as an empty string.
        sendEvent("map_credit_calculator_click", "shop_id" to range.shop_id.orEmpty())
    }

    fun bookingPrivateSimul(shopId: String, shopName: String) {
        // Same event as the group booking, told apart by the type value.
        sendEvent("lesson_simul_booking_click", "type" to "private", "shop_id" to shopId, "shop_name" to shopName)
    }

    fun bookingGroupSimul(shopId: String, shopName: String) {
        sendEvent("lesson_simul_booking_click", "type" to "group", "shop_id" to shopId, "shop_name" to shopName)
    }

    // date and time

    /** Next days from the server (Korea time) and the hour now; the selection stays if still listed. */
    fun refreshDate() {
        // The day list and the selected day come from the server.
        compositeDisposable += settingUseCase.getWeekDays()
            .subscribeOn(Schedulers.io())
            .subscribe({ days ->
                dayListLiveData.postValue(days)
                // The selection is read on the io thread before deciding whether to replace it.
                val selected = selectedDayLiveData.value
                // A missing selection, a month of 0, or a day no longer listed moves the pick to
                // the first day; an empty list leaves it.
                if (selected == null || selected.month == 0 || !days.contains(selected)) days.firstOrNull()?.let { selectedDayLiveData.postValue(it) }
            }, { it.printStackTrace() })
        // The current hour comes from the server; NearestTimeLookup giving null becomes hour 0.
        compositeDisposable += settingUseCase.getKoreaTime()
            .subscribeOn(Schedulers.io())
            .map { NearestTimeLookup(it) ?: 0 }
            .subscribe({ hour ->
                currentVisibleTimeSubject.onNext(HourRangeBuilder(hour))
                // Only an unset or past hour moves: selected 14 with hour 15 becomes 15, while
                // selected 18 stays.
                if (selectedTimeLiveData.value == null || selectedTimeLiveData.value!! < hour) selectedTimeLiveData.postValue(hour)
            }, { it.printStackTrace() })
    }

    /** Re-reads the hour every minute while the screen shows, so past hours leave the selector. */
    fun onStartTimer() {
        // The first tick comes after one minute; the stream ends when the selector opens or after
        // 60 ticks, and each tick adds new refreshDate subscriptions.
        compositeDisposable += Observable.interval(1, 1, TimeUnit.MINUTES, Schedulers.io())
            .takeWhile { isTimeSelectOpenLiveData.value != true }
            .take(60)
            .subscribe({ refreshDate() }, { it.printStackTrace() })
    }

    /**
     * Accepts a Day or a day-of-month Int, which picks the first listed Day with that number;
     * anything else is ignored.
     */
    fun onDateSelected(day: Any) {
        val picked = when (day) {
            is Day -> day
            is Int -> dayListLiveData.value?.firstOrNull { it.day == day }
            else -> null
        } ?: return
        // Only selects; the list reloads when the selector closes.
        selectedDayLiveData.value = picked
    }

    fun onTimeSelected(position: Int) {
        // A position outside the shown hours is ignored.
        val hour = currentVisibleTimeSubject.value?.getOrNull(position) ?: return
        selectedTimeLiveData.value = hour
    }

    fun onTupTimeClicked() {
        // Flips the selector's open state, null counting as closed.
        isTimeSelectOpenLiveData.value = isTimeSelectOpenLiveData.value != true
    }

    /** Closing the selector applies the picked date and time to the list. */
    fun onTupTimeClosedIfNeed() {
        // Closing the selector reloads once; a call while it is closed does nothing.
        if (isTimeSelectOpenLiveData.value == true) {
            isTimeSelectOpenLiveData.value = false
            lastLocation?.let { loadDataInCurrentLocation(it) }
        }
    }
}
