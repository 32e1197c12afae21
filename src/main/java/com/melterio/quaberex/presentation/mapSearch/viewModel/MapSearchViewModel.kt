/*
 * Backs a map search screen with shop, instructor and driving-range tabs. It turns typed text into
 * a merged suggestion list, shows and edits per-tab search histories, loads a bottom banner, and
 * relays device location and the member's stored area info. initItemType must be called first: it
 * sets the tab and starts the location, suggestion and banner subscriptions, while the area-info
 * subscription starts at construction. Text flows from onTextChanged into searchTextSubject, is
 * throttled, and goes to SearchTextHandler for the current tab's search plus a place lookup; the
 * two mapped lists are zipped and flattened into suggestListSubject. Work runs on io threads and
 * each Disposable goes into compositeDisposable.
 */
package com.melterio.quaberex.presentation.mapSearch.viewModel

import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.repository.AppConfigRepository
import app.repository.QuaberexRepository
import app.repository.LessonUseCase
import app.repository.LocationRepository
import app.repository.SearchHistoryRepository
import app.repository.TrackingRepository
import com.google.gson.Gson
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.DrivingRangeSearchHistory
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorListResponse
import com.melterio.quaberex.data.entity.InstructorSearchHistory
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeListResponse
import com.melterio.quaberex.data.entity.Location
import com.melterio.quaberex.data.entity.MapSearchHistory
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.data.entity.ShopResponse
import com.melterio.quaberex.data.entity.Suggest
import com.melterio.quaberex.data.entity.UserInfo
import search.SuggestType
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.TimeUnit
import com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * shopUseCase serves three calls here: shop search, driving-range search and the place lookup that
 * runs alongside every tab's search. lessonUseCase is used only for the instructor tab.
 */
class MapSearchViewModel(
    
    private val shopUseCase: QuaberexRepository,
    
    private val lessonUseCase: LessonUseCase,
    
    private val locationUseCase: LocationRepository,
    
    private val historyUseCase: SearchHistoryRepository,
    
    private val statUseCase: TrackingRepository,
    
    private val settingUseCase: AppConfigRepository,
    
    private val rxSharedPreferences: RxSharedPreferences
    ) : BaseViewModel() {
    /**
     * A PublishSubject keeps no value, so a visibility toggle emitted before the screen subscribes
     * is lost. onTextChanged always sets this subject and historyVisibleSubject to opposite
     * values.
     */
    internal val suggestVisibleSubject = PublishSubject.create<Boolean>()
    internal val historyVisibleSubject = PublishSubject.create<Boolean>()
    /**
     * As a BehaviorSubject it keeps the latest text sent before initItemType starts the suggestion
     * pipeline. Only that latest text is searched once the pipeline subscribes.
     */
    private val searchTextSubject = BehaviorSubject.create<String>()

    /**
     * Holds the latest merged suggestion list, so a screen that subscribes again gets it at once.
     */
    internal val suggestListSubject = BehaviorSubject.create<List<Suggest>>()

    /**
     * The getter calls the repository on every read, so each access gets a new stream rather than
     * a shared one.
     */
    val historyFlowable
    get() =historyUseCase.getMapSearchHistories()
    
    
    val instructorSearchHistoryFlowable
    get() =historyUseCase.getInstructorSearchHistories()
    
    
    val drivingRangeSearchHistoryFlowable
    get() =historyUseCase.getDrivingRangeSearchHistories()

    /**
     * This is the current tab, and it stays null until initItemType. SearchTextHandler reads it on
     * an io thread each time throttled text arrives, so a tab switch affects the next search but
     * not one already running.
     */
    internal val itemTypeLiveData = MutableLiveData<ItemType>()
    /**
     * While the tab is still null, the else branch returns the DR constant, the same value
     * DRIVING_RANGE gets.
     */
    val viewType
        get() = when (itemTypeLiveData.value) {
            ItemType.SHOP -> IntentExtras.EDATA_SEARCH_VIEW_TYPE_SG
            ItemType.INSTRUCTOR -> IntentExtras.EDATA_SEARCH_VIEW_TYPE_LP
            else -> IntentExtras.EDATA_SEARCH_VIEW_TYPE_DR
        }
    /**
     * Set only in initItemType: SHOP gives the map event name and both other tabs give the lesson
     * one. Later switches through onShopClicked and the other tab handlers leave it unchanged.
     */
    internal val eventNameTextLiveData = MutableLiveData<String>()

    // Keeps the latest value for the screen's subscription, made on an io thread after
    // initItemType's location request may have emitted.
    internal val locationSubject = BehaviorSubject.create<Pair<Double, Double>>()

    /**
     * Filled with postValue from an io thread, holding a mutable copy of the banner list.
     */
    internal val bottomBannerLiveData = MutableLiveData<MutableList<Banner>>()

    
    /**
     * Receives the member area info parsed in the init block. Because it uses postValue, observers
     * may see only the latest of several quick updates.
     */
    internal val areaListLiveData = MutableLiveData<UserInfo>()

    // Publishes the member's area info stored in preferences as JSON
    init {
        // asObservable emits the stored value and then every later change, so the screen follows
        // edits to this preference. A parse exception goes to acceptUserInfoError and ends this
        // subscription, since no retry is applied.
        val disposable = rxSharedPreferences.getString(IntentExtras.PREF_QUABEREX_MEMBER_AREA)
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(UserInfoParser::invoke)
            .subscribe(
                AreaListObserver()::invoke,
                ::acceptUserInfoError
            )
        compositeDisposable += disposable
    }

    
    
    /**
     * Call this on the main thread, because it uses setValue. Suggestions, location and banners
     * start only here, through init. Each call runs init again and adds another set of
     * subscriptions to compositeDisposable.
     */
    fun initItemType(itemType: ItemType) {
        itemTypeLiveData.value = itemType
        eventNameTextLiveData.value =
            if (itemTypeLiveData.value == ItemType.SHOP) "map_search_click" else "lessonpro_search_click"
        init()
    }

    
    
    
    

    /**
     * Starts three independent subscriptions. Their order does not matter, because each publishes
     * only to its own subject or LiveData.
     */
    private fun init() {
        
        run {
            // Each location is forwarded into locationSubject. An error only prints its trace and
            // ends location updates.
            val disposable = locationUseCase
                .getRxLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    ::acceptLocationObserved,
                    ::acceptLocationError
                )
            compositeDisposable += disposable
        }

        run {

            // throttleWithTimeout emits a text only after 200 ms pass with no newer text, so
            // typing "abc" quickly runs one search for "abc", not three. Because retry sits before
            // flatMapSingle, it covers only the text source and the throttle. An error escaping a
            // search Single reaches acceptSuggestError and ends this subscription.
            val disposable = searchTextSubject
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .throttleWithTimeout(200, TimeUnit.MILLISECONDS)
                .retry(3)
                .flatMapSingle(SearchTextHandler(this)::invoke)
                .map(SuggestPairMerger::invoke)
                .subscribe(
                    ::acceptSuggestList,
                    ::acceptSuggestError
                )
            compositeDisposable += disposable
        }


        
        

        
        run {

            // Fetched once per init call. A failure is only printed and leaves
            // bottomBannerLiveData unset.
            val disposable = settingUseCase.getBannerSingleByType("search-bottom-v221011")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    ::acceptBottomBanners,
                    ::acceptBannerListError
                )
            compositeDisposable += disposable
        }

        
        

    }

    
    
    /**
     * keyName is stored as the history's shopId. The insert is fire-and-forget, and errors are
     * only printed.
     */
    fun insertHistory(text: String, latitude: Double, longitude: Double, keyName: String?) {

        val disposable =
            historyUseCase.insertMapSearchHistory(MapSearchHistory(text = text, lat = latitude, lng = longitude,
            shopId = keyName))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    ::onHistoryInserted,
                    ::acceptHistoryInsertError)

        compositeDisposable += disposable
    }

    
    
    
    /**
     * Follows the insertHistory pattern for the instructor tab; a null instructorID is stored as
     * is.
     */
    fun insertInstructorSearchHistory(text: String, latitude: Double, longitude: Double, instructorID: Int?) {

        val disposable =
            historyUseCase.insertInstructorSearchHistory(InstructorSearchHistory(text = text, lat = latitude, lng = longitude,
                instructorId = instructorID))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    ::onInstructorHistoryInserted,
                    ::acceptInstructorInsertError)

        compositeDisposable += disposable
    }



    
    
    
    /**
     * Like insertHistory, but writes driving-range history, again storing keyName as shopId.
     */
    fun insertDrivingRangeSearchHistory(text: String, latitude: Double, longitude: Double, keyName: String?) {

        val disposable =
            historyUseCase.insertDrivingRangeSearchHistory(
                DrivingRangeSearchHistory(text = text, lat = latitude, lng = longitude,
            shopId = keyName))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    ::onDrivingRangeHistoryInserted,
                    ::acceptDrivingRangeInsertError)

        compositeDisposable += disposable
    }

    /**
     * Sends a tracking call for the banner id. Completion does nothing and an error is only
     * printed, so the click never waits on it.
     */
    fun bannerClicked(id: String) {
        val disposable =
            statUseCase.sendBannerTracking(id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(::onBannerClickComplete, ::acceptBannerClickError)

        compositeDisposable += disposable
    }

    fun deleteAllHistories() {
        // Each tab clears its own histories: shops, driving ranges, and instructors for the rest.
        if (itemTypeLiveData.value == ItemType.SHOP) {
            val disposable =
                historyUseCase.deleteAllMapSearchHistories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        ::onShopHistoriesDeleted,
                        ::acceptShopHistoriesDeleteError)

            compositeDisposable += disposable
        } else if (itemTypeLiveData.value == ItemType.DRIVING_RANGE) {
            val disposable =
                historyUseCase.deleteAllDrivingRangeSearchHistories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        ::onDrivingRangeHistoryDeleted,
                        ::acceptDrivingRangeHistoryDeleteError)

            compositeDisposable += disposable
        } else {
            // This branch runs for INSTRUCTOR and also while itemTypeLiveData is still null before
            // initItemType.
            val disposable =
                historyUseCase.deleteAllInstructorHistories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        ::onInstructorHistoriesDeleted,
                        ::acceptInstructorHistoriesDeleteError)

            compositeDisposable += disposable
        }
    }

    /**
     * Removes one shop-tab entry. Its success callback is empty and failures are only printed.
     */
    fun deleteHistory(history: MapSearchHistory) {
        val disposable =
            historyUseCase.deleteMapSearchHistory(history)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    ::onHistoryDeleted,
                    ::acceptHistoryDeleteError)

        compositeDisposable += disposable
    }

    fun deleteInstructorSearchHistory(instructorSearchHistory: InstructorSearchHistory) {
        val disposable =
            historyUseCase.deleteInstructorSearchHistory(instructorSearchHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    ::onInstructorHistoryDeleted,
                    ::acceptInstructorHistoryDeleteError)

        compositeDisposable += disposable
    }

    /**
     * Shares its callbacks with the delete-all driving-range branch, so both paths end in the same
     * two handlers.
     */
    fun deleteDrivingRangeSearchHistory(drivingRangeSearchHistory: DrivingRangeSearchHistory) {
        val disposable =
            historyUseCase.deleteDrivingRangeSearchHistory(drivingRangeSearchHistory)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                    ::onDrivingRangeHistoryDeleted,
                    ::acceptDrivingRangeHistoryDeleteError)

        compositeDisposable += disposable
    }

    /**
     * The guard skips setValue when the tab is unchanged, because LiveData notifies observers on
     * every set, even of an equal value. Tapping the current tab therefore reaches no observer.
     * Uses setValue, so call it only on the main thread.
     */
    fun onShopClicked() {
        if (itemTypeLiveData.value != ItemType.SHOP)
            itemTypeLiveData.value = ItemType.SHOP
    }

    /**
     * Uses the same guard and the same main-thread rule as onShopClicked.
     */
    fun onInstructorClicked() {
        if (itemTypeLiveData.value != ItemType.INSTRUCTOR)
            itemTypeLiveData.value = ItemType.INSTRUCTOR
    }

    fun onDrivingRangeClicked() {
        if (itemTypeLiveData.value != ItemType.DRIVING_RANGE)
            itemTypeLiveData.value = ItemType.DRIVING_RANGE
    }

    /**
     * Example: "a+b!" becomes "a b " and then "a b" after trim. "!!!" becomes only spaces, trims
     * to empty, and shows history instead of suggestions. Non-empty text is pushed for searching
     * before the visibility flags flip.
     */
    fun onTextChanged(text: String) {
        // Characters other than Hangul syllables, latin letters, digits and whitespace become spaces
        val processedText = text.replace("[^가-힣xfe0-9a-zA-Z\\s]".toRegex(), " ").trim()
        // This branch neither clears suggestListSubject nor pushes text, so the last suggestions
        // stay stored while hidden.
        if (processedText.isEmpty()) {
            suggestVisibleSubject.onNext(false)
            historyVisibleSubject.onNext(true)
        } else {
            searchTextSubject.onNext(processedText)
            suggestVisibleSubject.onNext(true)
            historyVisibleSubject.onNext(false)
        }
    }

    /**
     * text holds a lowercase key per tab; nothing in this class reads it.
     */
    enum class ItemType(val text: String) {
        SHOP("shop"), INSTRUCTOR("instructor"), DRIVING_RANGE("driving_range")
    }


    /**
     * Runs on an io thread. Pushing into the BehaviorSubject keeps the newest coordinates for any
     * later subscriber.
     */
    private fun acceptLocationObserved(
        location: Pair<Double, Double>,
    ) {
        locationSubject.onNext(location)
    }

    private fun acceptLocationError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    
    

    /**
     * Called on an io thread with the merged list. suggestListSubject subscribers receive it on
     * that thread unless they switch.
     */
    private fun acceptSuggestList(
        suggestList: List<Suggest>,
    ) {
        suggestListSubject.onNext(suggestList)
    }

    private fun acceptSuggestError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * postValue is needed because this runs on an io thread, where setValue would throw.
     * toMutableList builds a new list matching the LiveData's MutableList type.
     */
    private fun acceptBottomBanners(
        bannerList: List<Banner>,
    ) {
        bottomBannerLiveData.postValue(bannerList.toMutableList())
    }

    private fun acceptBannerListError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun acceptHistoryInsertError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Empty success callbacks like this one give subscribe a completion target; nothing in this
     * class reacts to a finished write.
     */
    private fun onHistoryInserted() {}

    private fun acceptInstructorInsertError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onInstructorHistoryInserted() {}

    private fun acceptDrivingRangeInsertError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onDrivingRangeHistoryInserted() {}


    private fun acceptBannerClickError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onBannerClickComplete() { }

    private fun acceptShopHistoriesDeleteError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onShopHistoriesDeleted() {}

    private fun acceptInstructorHistoriesDeleteError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onInstructorHistoriesDeleted() {}

    private fun acceptDrivingRangeHistoryDeleteError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onDrivingRangeHistoryDeleted() {}

    private fun acceptHistoryDeleteError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onHistoryDeleted() {}

    private fun acceptInstructorHistoryDeleteError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onInstructorHistoryDeleted() {}

    private fun acceptUserInfoError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Runs once per throttled text, on an io thread. It picks the tab's search from
     * itemTypeLiveData at that moment and always pairs it with a place lookup using the same text.
     * Coordinates come from AgmGlobal.mLastLocation when the text arrives, not from
     * locationSubject.
     */
    private class SearchTextHandler(
        private val viewModel: MapSearchViewModel
    ) : Function1<String, SingleSource<Pair<List<Suggest>, List<Suggest>>>> {
        override fun invoke(text: String): SingleSource<Pair<List<Suggest>, List<Suggest>>> {
            val suggestSingle: Single<List<Suggest>>
            if (viewModel.itemTypeLiveData.value == ItemType.SHOP) {
                // Each branch maps its response first, then replaces any error, whether from the
                // network or extraction, with an empty list before building suggestions. A failed
                // tab search therefore yields no section instead of an error.
                suggestSingle = viewModel.shopUseCase.getShopList(
                    lat = AgmGlobal.mLastLocation.latitude,
                    lng = AgmGlobal.mLastLocation.longitude,
                    searchText = text,
                    limit = 50
                ).map(ShopResponseExtractor::invoke)
                    .onErrorReturn(::emptyShopList)
                    .map(ShopSuggestMapper::invoke)
            } else if (viewModel.itemTypeLiveData.value == ItemType.INSTRUCTOR) {
                // Only page 0 is requested, so results never go past the first page.
                suggestSingle = viewModel.lessonUseCase.getInstructorListV3Single(
                    latitude = AgmGlobal.mLastLocation.latitude,
                    longitude = AgmGlobal.mLastLocation.longitude,
                    distance = 50.0,
                    page = 0,
                    searchKeyword = text,
                    size = 50
                ).map(InstructorListExtractor::invoke)
                    .onErrorReturn(::emptyInstructorList)
                    .map(InstructorSuggestMapper::invoke)
            } else {
                suggestSingle = viewModel.shopUseCase.getDrivingRangeListSingle(
                    lat = AgmGlobal.mLastLocation.latitude,
                    lon = AgmGlobal.mLastLocation.longitude,
                    distance = 50.0,
                    searchText = text,
                    limit = 50
                ).map(DrivingRangeResponseExtractor::invoke)
                    .onErrorReturn(::emptyDrivingRangeList)
                    .map(DrivingRangeSuggestMapper::invoke)
            }
            // The place lookup has its own onErrorReturn, so its failure still lets the tab
            // results through, and the reverse also holds.
            val locationSingle = viewModel.shopUseCase.getLocation(text)
                .onErrorReturn(::emptyLocationList)
                .map(LocationSuggestMapper::invoke)

            // zip waits for both Singles. The pair's first item is the place list and its second
            // the tab list, which SuggestPairMerger relies on to put places first.
            return Singles.zip(locationSingle, suggestSingle)
        }

        /**
         * The error is discarded. Returning an empty list makes the mapper produce no entries and
         * no divider.
         */
        private fun emptyDrivingRangeList(@Suppress("UNUSED_PARAMETER") throwable: Throwable): List<LessonDrivingRange> {
            return ArrayList()
        }

        private fun emptyInstructorList(@Suppress("UNUSED_PARAMETER") throwable: Throwable): List<Instructor> {
            return ArrayList()
        }

        private fun emptyShopList(@Suppress("UNUSED_PARAMETER") throwable: Throwable): List<Shop> {
            return listOf()
        }

        private fun emptyLocationList(@Suppress("UNUSED_PARAMETER") throwable: Throwable): List<Location> {
            return listOf()
        }


        /**
         * Returns results directly, without the null fallback the other two extractors apply.
         */
        private object ShopResponseExtractor : Function1<ShopResponse, List<Shop>> {
            override fun invoke(shopResponse: ShopResponse): List<Shop> {
                return shopResponse.results
            }
        }

        private object InstructorListExtractor : Function1<InstructorListResponse, List<Instructor>> {
            override fun invoke(instructorListResponse: InstructorListResponse): List<Instructor> {
                // A null results becomes an empty list, so the mapper adds no divider.
                return instructorListResponse.results ?: ArrayList()
            }
        }

        private object DrivingRangeResponseExtractor : Function1<LessonDrivingRangeListResponse, List<LessonDrivingRange>> {
            override fun invoke(lessonDrivingRangeListResponse: LessonDrivingRangeListResponse): List<LessonDrivingRange> {
                return lessonDrivingRangeListResponse.results ?: ArrayList()
            }

        }

        private object LocationSuggestMapper : Function1<List<Location>, List<Suggest>> {
            override fun invoke(locationList: List<Location>): List<Suggest> {
                // At most five places are kept: eight places give five entries plus the divider,
                // six in all. A category equal to Location.LOCATION gives LOCATION; any other
                // category gives SUBWAY.
                val suggestList = locationList.take(5).map {
                    Suggest(text = it.name,
                    type = if (it.category == Location.LOCATION) SuggestType.LOCATION else SuggestType.SUBWAY,
                    shopId = null,
                    latitude = it.latitude,
                    longitude = it.longitude)
                }.toMutableList()

                // The divider goes first only when at least one item exists, so an empty section
                // gets no header. The other mappers follow the same rule.
                if (suggestList.size > 0) {
                    suggestList.add(0, Suggest(text = "지역", type = SuggestType.DIVIDER))
                }

                return suggestList
            }
        }

        private object ShopSuggestMapper : Function1<List<Shop>, List<Suggest>> {
            override fun invoke(shopList: List<Shop>): List<Suggest> {
                // No cap is applied here; the count is bounded only by the limit passed to
                // getShopList.
                val suggestList = shopList.map {
                    Suggest(text = it.shop_name,
                    type = SuggestType.SHOP,
                    shopId = it.shop_id,
                    latitude = it.shop_latitude,
                    longitude = it.shop_longitude,
                    address = it.fullAddr,
                    image = it.shop_image_title,
                    brand = it.shop_machine
                    )
                }.toMutableList()

                if (suggestList.size > 0) {
                    suggestList.add(0, Suggest(text = "매장", type = SuggestType.DIVIDER))
                }
                return suggestList
            }
        }

        private object DrivingRangeSuggestMapper : Function1<List<LessonDrivingRange>, List<Suggest>> {
            override fun invoke(drivingRangeList: List<LessonDrivingRange>): List<Suggest> {
                val suggestList = drivingRangeList.map {
                    // Latitude and longitude arrive as strings, and null or unparsable ones become
                    // 0.0. The brand joins shop_machine and dr_type with a space and then trims.
                    // With dr_type null, "M" + " " + "" trims to "M"; with both null, the brand is
                    // empty.
                    Suggest(text = it.shop_name ?: "",
                    type = SuggestType.DRIVING_RANGE,
                    shopId = it.shop_id,
                    latitude = it.shop_latitude?.toDoubleOrNull() ?: 0.0,
                    longitude = it.shop_longitude?.toDoubleOrNull() ?: 0.0,
                    address = it.shop_addr_short,
                    image = it.shop_image_title,
                        brand = ((it.shop_machine ?: "") + " " + (it.dr_type ?: "")).trim()
                    )
                }.toMutableList()

                if (suggestList.size > 0) {
                    suggestList.add(0, Suggest(text = "연습장", type = SuggestType.DIVIDER))
                }
                return suggestList
            }
        }

        private object InstructorSuggestMapper : Function1<List<Instructor>, List<Suggest>> {
            override fun invoke(instructorList: List<Instructor>): List<Suggest> {
                val suggestList = instructorList.map {
                    // The display text prefers academyinfo_set's name, then the instructor's name.
                    // Coordinates fall back to latitude_2 and longitude_2, and a null id becomes
                    // 0.
                    Suggest(text = it.academyinfo_set?.name ?: it.name ?: "",
                    type = SuggestType.INSTRUCTOR,
                    latitude = it.latitude ?: it.latitude_2,
                    longitude = it.longitude ?: it.longitude_2,
                    address = it.address,
                    instructorId = it.id ?: 0,
                        image = it.profile_thumbnail
                    )
                }.toMutableList()

                if (suggestList.size > 0) {
                    suggestList.add(0, Suggest(text = "레슨", type = SuggestType.DIVIDER))
                }
                return suggestList
            }
        }



    }

    /**
     * Example: places [divider, p1] and shops [divider, s1, s2] merge into five items with places
     * first. Two empty lists merge into an empty list.
     */
    private object SuggestPairMerger : Function1<Pair<List<Suggest>, List<Suggest>>, List<Suggest>> {
        override fun invoke(pair: Pair<List<Suggest>, List<Suggest>>): List<Suggest> {
            return mutableListOf(pair.first, pair.second).flatten()
        }
    }

    /**
     * A new Gson is built for each emitted preference value. When fromJson yields null, a default
     * UserInfo is returned, so the stream always carries a non-null value.
     */
    private object UserInfoParser : Function1<String, UserInfo> {
        override fun invoke(jsonuserInfo: String): UserInfo {
            return Gson().fromJson(jsonuserInfo, UserInfo::class.java) ?: UserInfo()
        }
    }

    /**
     * An inner class so it can reach areaListLiveData. It uses postValue because it runs on an io
     * thread.
     */
    private inner class AreaListObserver : Function1<UserInfo, Unit> {
        override fun invoke(userInfo: UserInfo) {
            areaListLiveData.postValue(userInfo)
        }
    }

}
