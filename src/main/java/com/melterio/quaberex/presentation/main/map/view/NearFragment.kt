/*
 * Shows a Naver map around the user in a shop view and in a lesson view, whose lessons are either
 * instructors or driving ranges, and keeps its markers, bottom-sheet lists, selection cards and
 * top bars in step with NearViewModel. onCreateView builds the four bottom-sheet behaviors, then
 * subscribes to the view model's LiveData and subjects and wires the clicks; the Rx subscriptions
 * go into viewDisposables, which onDestroyView clears. New list data is turned into markers on an
 * io thread and swapped into the shared markers list on the main thread. The isBuildingMarkers
 * flag lets only one build or selection swap run at a time. A marker tap goes through onClick,
 * which first puts the previously selected marker or pin ad back to its unselected image and then
 * builds the selected image for the tapped one. Camera moves and filter or order changes ask the
 * view model to reload around the camera target, and detail and search screens report back through
 * activity result launchers.
 */
package com.melterio.quaberex.presentation.main.map.view

import android.app.Activity
import android.os.Vibrator
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding.MapFragmentBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.BookFilterType
import app.quaberex.util.InstructorCacheStore
import app.quaberex.util.InstructorMarkerFactory
import app.quaberex.util.ShopMarkerFactory
import app.quaberex.util.ShopOrder
import app.quaberex.util.ShopFacilityType
import booking.DayAdapter
import booking.TimeAdapter
import app.lesson.adapter.DrivingRangeAdapter
import app.lesson.adapter.DrivingRangeFilterAdapter
import app.lesson.adapter.FilterAdapter
import app.lesson.adapter.InstructorFilterAdapter
import app.lesson.adapter.ShopOrderAdapter
import app.map.binding.FilterNavigator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.naver.maps.map.NaverMap
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.common.control.KBottomSheetBehavior
import com.melterio.quaberex.data.entity.ImmediateBookableOption
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeMarkerHelper
import com.melterio.quaberex.data.entity.PinAd
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import com.naver.maps.map.util.FusedLocationSource
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.adapter2.ShopAdapter
import instructor.adapter.InstructorListAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.collections.getOrNull
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import com.naver.maps.map.OnMapReadyCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import util.DisplayUtils
import app.quaberex.util.IntentExtras
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import app.map.binding.bindLessonDrivingRange
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.presentation.customLessonList.view.CustomLessonListActivity
import kotlinx.coroutines.withContext
import app.quaberex.util.ClickThrottle
import com.google.gson.JsonObject
import com.melterio.quaberex.data.entity.Day
import io.reactivex.functions.Consumer
import app.map.binding.bindShop
import java.time.YearMonth
import android.annotation.SuppressLint
import android.location.Location
import android.text.ParcelableSpan
import app.quaberex.util.ClickThrottle as RxLiveData
import app.quaberex.util.toVisibleObservable
import com.naver.maps.map.CameraAnimation
import com.naver.maps.map.CameraUpdate
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.data.entity.SubscribeStatus
import io.reactivex.rxkotlin.Observables
import org.jetbrains.anko.toast
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel.LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR
import com.melterio.quaberex.presentation.mapSearch.view.MapSearchActivity
import com.melterio.quaberex.presentation.mapSearch.viewModel.MapSearchViewModel.ItemType
import app.quaberex.util.IntentExtras.EDATA_ITEM_TYPE
import app.quaberex.util.IntentExtras.EDATA_SEARCH_KEYWORD
import app.quaberex.util.IntentExtras.EDATA_SEARCH_TYPE
import app.quaberex.util.IntentExtras.EDATA_SOURCE
import app.quaberex.util.IntentExtras.SEARCH_TYPE_KEYWORD
import app.quaberex.util.IntentExtras.SEARCH_TYPE_LOCATION
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoData
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.Glide
import com.naver.maps.geometry.LatLng
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import app.binding.LayoutRequestOpenShopOnMapBinding
import app.quaberex.util.IntentExtras as IntentConsts
import app.quaberex.util.UrlResolver
import kotlin.Pair
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.os.Build
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel.LessonViewType
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel.ViewType
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quaberex.util.toVisible
import com.naver.maps.map.MapFragment
import sheet.BottomSheetController
import mapbinding.setShopListBottomSheetBehavior
import mapbinding.setLessonDrivingRangeListBottomSheetBehavior
import mapbinding.setInstructorListBottomSheetBehavior
import com.jakewharton.rxbinding3.widget.textChanges
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import qiu.niorgai.StatusBarCompat
import kotlin.math.roundToInt
import com.naver.maps.map.LocationTrackingMode
import io.reactivex.functions.Function8
import com.gun0912.tedpermission.TedPermissionResult
import com.gun0912.tedpermission.TedPermission
import com.tedpark.tedpermission.rx2.TedRx2Permission
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign
import com.jakewharton.rxbinding3.view.touches

// from NearFragment.3.kt

// from NearFragment.6.kt

// from NearFragment.14.kt

@Suppress("DEPRECATION")
class NearFragment @Keep constructor() : Fragment(),
    OnMapReadyCallback,
    NaverMap.OnCameraIdleListener,
    Overlay.OnClickListener {
    companion object {
        fun newInstance(): NearFragment {
            return NearFragment()
        }
        private fun acceptMarkerClick(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun acceptEvent(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun openInstructorFilter(fragment: NearFragment, id: Any?) {
            FilterNavigator.startInstructorEtcFilter(fragment)
        }

        private fun acceptSearchResult(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun filterSelectedMarkers(block: (Any) -> Boolean, place: Any): Boolean = block(place)

        private fun acceptPlaceSelect(block: (Any?) -> Unit, place: Any?) {
            block(place)
        }

        private fun acceptResult(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun testPredicate(block: (Any) -> Boolean, value: Any): Boolean = block(value)

        private fun acceptValue(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun mapToNearbyList(block: (Any) -> List<*>, markers: Any): List<*> = block(markers)

        private fun acceptRefresh(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun openDrivingRangeFilter(fragment: NearFragment, id: Any?) {
            FilterNavigator.startDrivingRangeEtcFilter(fragment)
        }

        private fun acceptRegionChange(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun acceptFilterChange(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun acceptTrackingChange(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun acceptPermission(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun acceptClusterTap(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun filterDistance(block: (Any) -> Boolean, place: Any): Boolean = block(place)

        private fun acceptErrorLog(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun acceptCameraChange(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }
    }

    /**
     * Inflated in onCreateView and read by nearly every observer and click handler. As a lateinit
     * property it throws if it is read before onCreateView has run.
     */
    lateinit var binding: MapFragmentBinding

    /**
     * Obtained through Koin's viewModel delegate, so it belongs to the fragment and outlives each
     * of its views. setupViews also adds it as an observer of the fragment's lifecycle. Most UI
     * state (view type, filters, selections, lists) is read back from its LiveData values.
     */
    val viewModel: NearViewModel by viewModel()

    /**
     * Starts as false and is handed to other code through isLessonListOpenSubject.
     * bindLessonViewModel combines its distinct values with the lesson view type and the
     * subscription info and passes it to updateLessonTabElevation as the coupon-mode flag; there,
     * true drops both lesson tabs to zero elevation.
     */
    private val isUpdateSubject = BehaviorSubject.createDefault(false)

    /**
     * Adapter of the shop list recycler set up in setupViews. bindViewModel submits the ads
     * followed by the listed shops to it, and the selected-day observer passes it the selected
     * date string through setTime.
     */
    private val screenTracker = ShopAdapter("내주변 리스트")

    /**
     * The four marker builders here are made on first use by getPinAdMarkerHelper,
     * getInstructorMarkerHelper, getDrivingRangeMarkerHelper and getShopMarkerHelper. onStop sets
     * all of them back to null, so the first use after a stop builds a new one from the current
     * activity. This one builds the pin-ad markers.
     */
    private var drivingRangeAdapter: InstructorCacheStore? = null

    /**
     * Builds the instructor-group markers, selected or not, through getInstructorMarkerHelper.
     */
    private var adapter: InstructorMarkerFactory? = null

    /**
     * Builds the driving range markers, selected or not, through getDrivingRangeMarkerHelper.
     */
    private var markerHelper: LessonDrivingRangeMarkerHelper? = null

    /**
     * Builds the shop markers through getShopMarkerHelper, which creates it with the activity
     * passed on its first call.
     */
    private var lessonCache: ShopMarkerFactory? = null

    /**
     * Set in onMapReady and null before that. Every map call uses ?., so code that runs earlier
     * moves no camera and gives new markers no map. onLocationSelected waits once for the map when
     * it is missing.
     */
    internal var naverMap: NaverMap? = null

    /**
     * Created by initLocationSource only after the location permission is granted. For that reason
     * moveToLocation and onRequestPermissionsResult check isInitialized before touching it.
     */
    private lateinit var locationSource: FusedLocationSource

    /**
     * Set by the one-time zoom subscription in bindLessonViewModel; its filter stops later
     * view-type changes from zooming again.
     */
    private var initialZoomDone = false

    /**
     * Shop list sheet, created in onCreateView. It is not fit to contents, so it can rest at 40%
     * height, and when expanded it stops 146 dp below the top. It collapses whenever the lesson
     * view shows.
     */
    internal lateinit var shopListBehavior: KBottomSheetBehavior<ConstraintLayout>

    /**
     * Instructor lesson list sheet, configured like the shop sheet but resting half-expanded at
     * 45% height. The instructor filter chips raise it from collapsed to half height.
     */
    internal lateinit var lessonListBehavior: KBottomSheetBehavior<ConstraintLayout>

    /**
     * Driving range list sheet, with the same 45% half height as the instructor list. selectMarker
     * collapses it before a marker is selected, and the one-time zoom half-expands it.
     */
    internal lateinit var lessonDrivingRangeListBehavior: KBottomSheetBehavior<ConstraintLayout>

    /**
     * Sheet of the selected instructor group's cards. It starts hidden with the collapsed state
     * skipped. A map tap in the instructor lesson type hides it, and hiding it clears the
     * instructor pick through the callback set up in setupViews.
     */
    lateinit var selectedInstrcutorListBehavior: BottomSheetBehavior<ConstraintLayout>


    /**
     * The marker now drawn in its selected image, taken from either markers or pinAdMarkers. The
     * release functions find it there with indexOf and replace that slot with an unselected image.
     * When it is in neither list, they skip the swap and go straight on.
     */
    internal var selectedMarker: Marker? = null

    /**
     * The shop whose marker is selected. releaseSelectedShopMarker, selectShop and bindShopOnMap
     * rebuild its unselected image from it, and the shop list subscription uses its id to rebind
     * the card when fresh data arrives.
     */
    private var selectedShop: Shop? = null

    /**
     * Key of the selected instructor group in instructorMapLiveData, set when a group's selected
     * marker is built. loadInstructorMarker and switchToInstructorViewAndSelect use it to rebuild
     * that group's unselected image.
     */
    private var selectedInstructorId: String? = null

    /**
     * The driving range whose marker is selected, set when its selected image is built. It is used
     * to rebuild the unselected image when another range is picked or the pick is emptied.
     */
    private var selectedDrivingRange: LessonDrivingRange? = null

    /**
     * The pin ad whose marker is selected. releaseSelectedPinAdMarker builds the unselected image
     * from it and clears it after the swap.
     */
    private var selectedPinAd: PinAd? = null

    /**
     * Camera target of the last data load, rounded to two decimals by onCameraIdle; both
     * coordinates start at 0.0. A new load happens only when the new rounded target is at least 1
     * away by AppUtils.convertPositionToDistance.
     */
    private var lastQueriedLatitude = 0.0

    private var lastQueriedLongitude = 0.0

    /**
     * Whether the shop card shows a later bookable time; set by bindShopOnMap. selectShop passes
     * its negation to goToShop, and openShopDetail passes it to the detail screen as "true" or
     * "false".
     */
    private var hasPossibleTime = false

    /**
     * While true, onCameraIdle loads nothing; other code reads it through isBottomSheetMoving.
     */
    private var bottomSheetMoving = false

    @Volatile
    private var isBuildingMarkers = false

    /** Sets the build flag only if it was clear, so two builds cannot both start. */
    private fun tryStartBuildingMarkers(): Boolean = synchronized(this) {
        // A caller that gets true owns the flag and must clear it on every path it ends on,
        // success or error. If the flag is left set, taps, camera reloads and marker builds stay
        // blocked until onDestroyView resets it. Locking on the fragment keeps the check and the
        // set together.
        if (isBuildingMarkers) false else {
            isBuildingMarkers = true
            true
        }
    }

    /** While true, the next shop selection is not logged; it is cleared after each selection. */
    private var isRequestingAttaching = false


    /**
     * Registered as a property initializer, so before the fragment is created, as the Activity
     * Result API requires. It receives the driving range detail screens opened from the list
     * adapter and from the range card. On RESULT_OK the shop list LiveData is re-notified, the
     * selected shop is forgotten and the shop sheet collapses; other results do nothing.
     */
    private val contentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    viewModel.showShopList.notifyChange()
                    selectedShop = null
                    shopListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                else -> {
                }
            }
        }


    /**
     * Adapter of the driving range list. Its first callback opens a range's detail with source
     * "map_list". Its second sends the open-shop request with false, while the map dialog's button
     * sends true.
     */
    private var drivingRangeAdapter2 =
        DrivingRangeAdapter({ shopId ->
            activity?.let { DrivingRangeDetailActivity.launch(it, contentLauncher, shopId, "map_list") }
        }, {
            viewModel.onRequestOpenShopClicked(false)
        })


    /**
     * Result of the instructor detail screens. On RESULT_OK the returned flag picks private or
     * group simulator booking for the returned shop. Missing extras give an empty id and name, and
     * group booking.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_OK -> {
                    val isSimulClick =
                        it.data?.getBooleanExtra(
                            InstructorDetailActivity.IS_PRIVATE_SIMUL_CLICK_KEY,
                            false
                        ) ?: false
                    val shopName =
                        it.data?.getStringExtra(InstructorDetailActivity.SHOP_NAME_KEY) ?: ""
                    val shopId =
                        it.data?.getStringExtra(InstructorDetailActivity.SHOP_ID_KEY) ?: ""
                    if (isSimulClick)
                        viewModel.bookingPrivateSimul(shopId, shopName)
                    else viewModel.bookingGroupSimul(shopId, shopName)
                }
                else -> {
                }
            }
        }


    /**
     * Adapter of the lesson list. Items reported as group open the detail with source
     * "map_list_ad" and the others with "map_list"; the result arrives at resultLauncher.
     */
    private var instructorAdapter = InstructorListAdapter { lessonId, shopId, shopName, isGroup ->
        activity?.let {
            InstructorDetailActivity.startActivityForResult(
                it, resultLauncher, lessonId, shopId, shopName, if (isGroup) "map_list_ad" else "map_list"
            )
        }
    }

    private var reviewAdapter = InstructorListAdapter { lessonId, shopId, shopName, isGroup ->
        activity?.let {
            InstructorDetailActivity.startActivityForResult(
                it, resultLauncher, lessonId, shopId, shopName, "map_marker"
            )
        }
    }

    /**
     * Markers of whichever list is on the map: shops, instructor groups or driving ranges. Each
     * full rebuild recycles the old icon bitmaps, detaches and clears the old markers, then adds
     * the new ones. Selection swaps replace one element in place, because the view model's
     * getIndexBy lookups return positions into this list.
     */
    internal var markers: MutableList<Marker> = mutableListOf()

    /**
     * Pin-ad markers, kept apart from markers and rebuilt only from pinAdsListSubject. onClick
     * tells a pin ad from a list marker by membership here.
     */
    internal var pinAdMarkers: MutableList<Marker> = mutableListOf()

    /**
     * Current click subscription of the pin-ad card, kept so that bindPinAd can remove it from
     * viewDisposables before it adds the next one.
     */
    private var pinAdClickDisposable: Disposable? = null

    private var creditCalculatorClickDisposable: Disposable? = null

    /**
     * Subscriptions made while the fragment has its view (views, markers, map, dialogs); cleared
     * in onDestroyView. The view model outlives the view, so they are not kept in its own
     * composite.
     */
    private val viewDisposables = CompositeDisposable()



    /**
     * Made lazily from the hosting activity on first use. When it is null, the day, hour and shop
     * filter clicks skip their 100 ms vibration.
     */
    private val vibrator: Vibrator? by lazy { activity?.let { AppUtils.getVibrator(it) } }

    /**
     * Result of the shop detail screen opened by the shop card; RESULT_OK reloads the data around
     * the camera target.
     */
    private val lessonDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onShopDetailResult(it)
        }

    /**
     * Result of MapSearchActivity, which both search bars launch; a place picked there moves the
     * map through onLocationSelected.
     */
    private val mapSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onMapSearchResult(it)
        }


    /**
     * Click on the shop card under the map; it opens the current shop's detail.
     */
    private var onPrimaryClick = View.OnClickListener { openShopDetail(it) }

    /**
     * Click on the driving range card. It opens the selected range's detail with source
     * "map_list_driving_range", passing an empty id when the range has none, and does nothing when
     * no range is selected.
     */
    private var onSecondaryClick = View.OnClickListener {
        selectedDrivingRange?.let { drivingRange ->
            activity?.let { DrivingRangeDetailActivity.launch(it, contentLauncher, drivingRange.shop_id ?: "", "map_list_driving_range") }
        }

    }

    /**
     * Hour chips in the shop top bar. A tap sends the position to the view model and vibrates; the
     * highlight and the scroll come back through the selectedTimeLiveData observer, not from here.
     */
    private val detailTimeAdapter = TimeAdapter(onClickCallBack = { position ->
        viewModel.onTimeSelected(position)
        vibrator?.let {
            AppUtils.vibrate(it, 100L)
        }
    })

    /**
     * Day chips in the shop top bar. A tap sends the day to the view model and vibrates, and
     * selectedDayLiveData drives the highlight and the date text.
     */
    private val dayAdapter = DayAdapter(onClickCallBack = { time ->
        viewModel.onDateSelected(time)
        vibrator?.let {
            AppUtils.vibrate(it, 100L)
        }
    })


    /**
     * Chips of the driving range list, checked in order. Indoor and immediate-bookable clear any
     * instructor pick, apply the toggle and reload; etc opens the filter screen; any other chip is
     * an ordering. Immediate and ordering also raise a collapsed list to half height, while indoor
     * leaves the list as it is.
     */
    private val drivingRangeFilterAdapter =
        DrivingRangeFilterAdapter({ instructorFilter ->
            when {
                instructorFilter.isIndoor() -> {
                    viewModel.setInstructorUnselected()
                    viewModel.onDrivingRangeIndoorFilterSelected()
                    reloadShopList()

                }
                instructorFilter.isEtc() -> {
                    FilterNavigator.startDrivingRangeEtcFilter(this)
                }
                instructorFilter.isImmediateBookable() -> {
                    viewModel.setInstructorUnselected()
                    viewModel.onDrivingRangeImmediateFilterSelected()
                    reloadShopList()
                    if (lessonDrivingRangeListBehavior.state == BottomSheetBehavior.STATE_COLLAPSED)
                        lessonDrivingRangeListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
                else -> {
                    viewModel.onDrivingRangeOrderSelected(instructorFilter)
                    reloadShopList()
                    if (lessonDrivingRangeListBehavior.state == BottomSheetBehavior.STATE_COLLAPSED)
                        lessonDrivingRangeListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        })


    /**
     * Chips of the instructor lesson list. Etc opens the filter screen. A toggle clears the
     * instructor pick, applies the filter and logs it, and the reload follows from the
     * selectedInstructorFilterLiveData observer. Any other chip is an ordering that reloads here.
     * Toggles and orderings raise a collapsed list to half height.
     */
    private val instructorFilterAdapter =
        InstructorFilterAdapter({ instructorFilter ->
            when {
                instructorFilter.isEtc -> {
                    FilterNavigator.startInstructorEtcFilter(this)
                }
                instructorFilter.isToggle -> {
                    viewModel.setInstructorUnselected()
                    viewModel.onInstructorFilterSelected(instructorFilter)
                    activity?.let {
                        AnalyticsTracker.logEvent(it, "lesson_map_filter_click", "name" to (instructorFilter.name ?: ""))
                    }
                    if (lessonListBehavior.state == BottomSheetBehavior.STATE_COLLAPSED)
                        lessonListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
                else -> {
                    viewModel.onInstructorOrderSelected(instructorFilter)
                    reloadShopList()
                    if (lessonListBehavior.state == BottomSheetBehavior.STATE_COLLAPSED)
                        lessonListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        })


    /**
     * Shop filter bar click. Etc opens the filter screen with "list". Any other type is toggled in
     * the view model, vibrates, is logged with its event text and reloads the data.
     */
    private val filterClickListener = { filter: BookFilterType ->
        if (filter != BookFilterType.FILTER_ETC) {
            viewModel.onFilterClicked(filter)

            vibrator?.let {
                AppUtils.vibrate(it, 100L)
            }
            activity?.let { AnalyticsTracker.logEvent(it, "map_filter_icon_click", "type" to filter.eventTypeText) }
            reloadShopList()
        } else FilterNavigator.startEtcFilter(this, "list")
    }


    private val filterCallBack = { simulatorFilterList: List<String>, optionFilterList: List<ShopFacilityType>,
                                   hasPossibleTime: Boolean, groupLesson: Boolean, inStock: Boolean,
                                   shopFilterList: Boolean, bookCountFilter: Boolean,
                                   person: ImmediateBookableOption, gameCount: ImmediateBookableOption ->
        viewModel.setFilter(simulatorFilterList, optionFilterList, hasPossibleTime, groupLesson, inStock, shopFilterList, bookCountFilter, person, gameCount)
    }



    /**
     * Ordering chips above the shop list, fixed to distance, book count and point. A tap logs the
     * order, sets it in the view model and fully expands the list; the reload comes from the
     * shopOrderLiveData observer.
     */
    private val shopFilterAdapter = ShopOrderAdapter { order ->
        activity?.let { AnalyticsTracker.logEvent(it, "map_list_order_click", "type" to order.eventTypeText) }
        viewModel.onShopOrderClicked(order)
        if (shopListBehavior.state != BottomSheetBehavior.STATE_EXPANDED)
            shopListBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }.apply {
        submitList(listOf(ShopOrder.SHOP_ORDER_DISTANCE, ShopOrder.SHOP_ORDER_BOOK_COUNT, ShopOrder.SHOP_ORDER_POINT))
    }


    /**
     * Filter bar of the shop view. Its items are set by the isOpenImmediateFilterLiveData
     * observer, and its highlights by one observer per filter.
     */
    private val filterAdapter = FilterAdapter(filterClickListener)

	// Waits for the markers to be placed, then selects the driving range's marker on the main thread
	private suspend fun DrivingRangeDelay(c: Ref.IntRef, fragment: NearFragment, s: String) {
		delay(2000)
		CoroutineScope(Dispatchers.Main).launch {
			c.element = fragment.viewModel.getIndexByDrivingRangeId(s)
			fragment.markers.getOrNull(c.element)?.let { marker ->
				fragment.showLessonMarker(c.element, marker)
			}
		}
	}
	// Waits for the markers to be placed, then selects the instructor's marker on the main thread

	private suspend fun ShopMarkerDelay(c: Ref.IntRef, fragment: NearFragment, i: Int) {
		delay(2000)
		CoroutineScope(Dispatchers.Main).launch {
			c.element = fragment.viewModel.getIndexByInstructorId(i)
			fragment.markers.getOrNull(c.element)?.let { marker ->
				fragment.showLessonMarker(c.element, marker)
			}
		}
	}

	private fun MarkerRefresh(fragment: NearFragment, c: Ref.IntRef, marker: Marker) {
		fragment.onShopMarkerSelected(c.element, marker)
	}

	object InstructorFilterActiveCheck : (Triple<Boolean, String, NearViewModel.ViewType>) -> Boolean {
		override fun invoke(it: Triple<Boolean, String, NearViewModel.ViewType>) =
			it.run { (first != false || second != "all") && third == NearViewModel.ViewType.VIEW_TYPE_INSTRUCTOR }
	}

	/**
	 * Turns the eight shop filter streams combined in setupViews into the highlight of the etc
	 * chip. Whatever the parameter names say, the values arrive in this order: simulator list,
	 * option list, view type, then the immediate, payable, discount coupon, time sale and open
	 * flags. The result is true only in the shop view, and only when the simulator list differs in
	 * size from AppUtils.shopTypeList, the option list is not empty, or any of the five flags is
	 * on.
	 */
	class ShopFilterCombiner : Function8<Any, Any, Any, Any, Any, Any, Any, Any, Any> {
		override fun apply(
			t1: Any,
			t2: Any,
			t3: Any,
			t4: Any,
			t5: Any,
			t6: Any,
			t7: Any,
			t8: Any
		): Any {
			// The casts throw ClassCastException if the combineLatest sources change order or
			// type, so the sources and these casts must be changed together.
			val shopTypeList = t1 as List<*>
			val shopCategoryList = t2 as List<*>
			val viewType = t3 as NearViewModel.ViewType
			val discounted = t4 as Boolean
			val new = t5 as Boolean
			val reserved = t6 as Boolean
			val recommended = t7 as Boolean
			val commission = t8 as Boolean
			// Example: in the shop view, with the full simulator list, no options and all five
			// flags off, the result is false. Switching the payable filter on makes it true. Any
			// of this in the lesson view gives false.
			return (
					(
							shopTypeList.size != AppUtils.shopTypeList.size ||
									shopCategoryList.isNotEmpty() ||
									discounted ||
									new ||
									reserved ||
									recommended ||
									commission
							) &&
							viewType == NearViewModel.ViewType.VIEW_TYPE_SHOP
					)
		}
	}

	object NoOpBooleanConsumer : (Boolean?) -> Unit {
		override fun invoke(b: Boolean?) { }
	}

	object StackTraceLogger : (Throwable) -> Unit {
		override fun invoke(p0: Throwable) {
			p0.printStackTrace()
		}
	}

    private val drivingRangeDetailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                reloadShopList()
            }
        }

    private fun openSelectedDrivingRangeDetail() {
        val value = viewModel.currentLessonDrivingRangeLiveData.value
        if (value != null) {
            val shopId = value.shop_id
            if (shopId != null) {
                DrivingRangeDetailActivity.launch(
                    activity as ContainerActivity,
                    drivingRangeDetailLauncher,
                    shopId,
                    "map_marker"
                )
            }
        }
    }

    private fun onLocationSearchResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.setShopUnselected()
            val instructorId = result.data?.getIntExtra(IntentExtras.EDATA_SELECT_INSTRUCTOR_ID, -1)
            val drivingRangeId = result.data?.getStringExtra(IntentExtras.EDATA_SELECT_DRIVING_RANGE_ID)
            Log.d("SEARCH_RESULT_DEBUG_near_fragment", "$instructorId $drivingRangeId")
            result.data?.let {
                onLocationSelected(it)
            }
        }
    }

    /**
     * Shows at most one of the two lesson lists: the instructor list in the lesson view with the
     * instructor type, the driving range list in the lesson view with any other lesson type or
     * none, and neither list in the shop view.
     */
    private fun updateLessonLayoutVisibility() {
        if (viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_INSTRUCTOR) {
            if (viewModel.lessonViewTypeLiveData.value == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
                binding.listLessonLayout.root.visibility = View.VISIBLE
                binding.listLessonDrivingRangeLayout.root.visibility = View.GONE
            } else {
                binding.listLessonLayout.root.visibility = View.GONE
                binding.listLessonDrivingRangeLayout.root.visibility = View.VISIBLE
            }
        } else {
            binding.listLessonLayout.root.visibility = View.GONE
            binding.listLessonDrivingRangeLayout.root.visibility = View.GONE
        }
    }

    /**
     * The selected lesson tab gets elevation 6 and the other gets 0. In coupon mode both are flat,
     * and a null lesson type also leaves both at 0.
     */
    private fun updateLessonTabElevation(
        isCouponMode: Boolean,
        lessonViewType: NearViewModel.LessonViewType?
    ) {
        if (isCouponMode) {
            // 쿠폰 모드일 때는 탭의 그림자를 제거
            binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeContainer.elevation = 0f
            binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorContainer.elevation = 0f
        } else {
            // 기본 동작: 선택된 탭의 elevation 설정
            binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeContainer.elevation =
                if (lessonViewType == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE) 6f else 0f
            binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorContainer.elevation =
                if (lessonViewType == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) 6f else 0f
        }
    }

    /**
     * In the lesson view with the instructor type, caps the selected-instructor card at the
     * frame's height less 106 dp. The frame's measuredHeight is 0 until it has been laid out, so
     * setupViews also calls this a second later.
     */
    private fun updateInstructorContainerHeight() {

        if (viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_SHOP) {

            val activity = activity
            if (activity != null) {

            }

        } else if (viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_INSTRUCTOR) {

            val checkMode = viewModel.lessonViewTypeLiveData.value

            if (checkMode == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
                val activity = activity
                if(activity != null){

                    val frameLayout = activity.findViewById<FrameLayout>(R.id.frameLayout)

                    val maxHeight = frameLayout.measuredHeight

                    val newMaxHeight = maxHeight - DisplayUtils.convertDpToPx(106f, activity)

                    // Example: a 2000 px frame, with 106 dp converting to 318 px, gives a 1682 px
                    // cap.
                    binding.instructorOnMapItem.selectedInstructorContainer.maxHeight = newMaxHeight
                }
            }

        }
    }

    /**
     * Lesson-view handling of a tapped marker. It takes the build flag, or drops the tap if the
     * flag is held. With nothing selected it goes straight to selectMarker, whose callbacks
     * release the flag. With a selected marker no longer in markers, it releases the flag and
     * selects. Otherwise it builds the old selection's unselected image on an io thread, retried
     * up to 5 times, swaps it in and then selects the tapped marker.
     */
    private fun releaseSelectedMarker(marker : Marker) {

        if (!tryStartBuildingMarkers()) {
            return
        }

        selectedMarker?.let {
            Log.d("PIN_DEBUG", "releaseSelectedInstructorMarker")
            if (markers.indexOf(it) < 0) {
                isBuildingMarkers = false

                selectMarker(marker)

            } else {
                viewDisposables.add(
                    Single.fromCallable {
                        val findIndex = markers.indexOf(it)
                        val releaseMarker = onCreateMarkerReleaseImage(markers[findIndex])
                        return@fromCallable findIndex to releaseMarker
                    }.subscribeOn(Schedulers.io())
                        .retry(5)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { pair ->
                                val index = markers.indexOf(it)
                                // The position is looked up again on the main thread and
                                // bounds-checked before the swap. If the old marker is gone or no
                                // image was built, the swap is skipped and only the new selection
                                // runs.
                                if (index >= 0 && index < markers.size && pair.second != null) {
                                    selectedMarker?.map = null
                                    selectedMarker = null
                                    markers[index] = pair.second!!.apply {
                                        onClickListener = this@NearFragment
                                        map = naverMap
                                    }
                                }

                                Log.d("SELECTED_MARKER_DEBUG", "이전꺼 완료")
                                selectMarker(marker)

                                isBuildingMarkers = false
                            },

                            {
                                Log.d("SELECTED_MARKER_DEBUG", "error")

                                isBuildingMarkers = false


                                // Once the retries have failed, the flag is released, the shop
                                // pick is cleared and the data reloads; the tapped marker is not
                                // selected.
                                viewModel.setShopUnselected()
                                reloadShopList()

                                it.printStackTrace()
                            }
                        )
                )
            }
        } ?: run {


            selectMarker(marker)
        }
    }

    /**
     * Runs onCleared on the main thread once any instructor pick is cleared. Without a selected
     * marker, or with one that is not in markers, it calls back at once. Otherwise it clears the
     * pick in the view model and calls back 300 ms later. It takes the build flag, and it drops
     * the call when the flag is already held.
     */
    private fun clearInstructorSelection(onCleared: (Unit) -> Unit) {
        if (!tryStartBuildingMarkers()) {
            return
        }

        selectedMarker?.let {
            if (markers.indexOf(it) < 0) {
                isBuildingMarkers = false

                onCleared.invoke(Unit)
            } else {
                viewModel.setInstructorUnselected()

                viewDisposables.add(
                    Single.just(true)
                        .subscribeOn(Schedulers.io())
                        .delay(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {

                                // The flag is released before onCleared runs, because onClick's
                                // callback, releaseSelectedPinAdMarker, takes it again.
                                isBuildingMarkers = false

                                onCleared.invoke(Unit)

                            },

                            {
                                it.printStackTrace()
                            }
                        )
                )
            }
        } ?: run {

            isBuildingMarkers = false

            onCleared.invoke(Unit)
        }
    }

    private fun showInstructorCouponFilter() {
        FilterNavigator.showInstructorCouponFilterBottomSheet(this)
    }

    /**
     * Opens the pass main screen with source "map"; both the list banner and the map's pass button
     * lead here.
     */
    private fun openSubscribePassMain() {
        activity?.let {
            SubscribePassActivity.startActivity(it, SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN, "map")
        }
    }


    /**
     * Adapter of the selected instructor group's cards under the map. A tap tells the view model
     * which lesson was clicked, then opens the detail with source "map_marker", whose result goes
     * to resultLauncher.
     */
    private val instructorAdapter2: InstructorListAdapter =
        InstructorListAdapter { lessonId, shopId, shopName, _ ->
            viewModel.onInstructorClicked(lessonId)
            activity?.let { InstructorDetailActivity.startActivityForResult(it, resultLauncher, lessonId, shopId, shopName, "map_marker") }
        }

    /** The unselected image of the selected lesson marker (instructor group or driving range). */
    private fun onCreateMarkerReleaseImage(marker: Marker): Marker? = buildUnselectedLessonMarker(marker).second

    /**
     * Pairs the marker's position in markers with an unselected image of the current instructor
     * group or, in the driving range type, of the current range. The image is null when there is
     * no current value or the group is empty. The position is -1 when the marker is not in the
     * list.
     */
    private fun buildUnselectedLessonMarker(marker: Marker): Pair<Int, Marker?> {
        val index = markers.indexOf(marker)
        val newMarker =
            if (viewModel.lessonViewTypeLiveData.value == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
                viewModel.currentInstructorLiveData.value?.second?.let { instructors ->
                    if (instructors.isEmpty()) {
                        null
                    } else {
                        getInstructorMarkerHelper().convertInstructorListToMarker(false, instructors)
                    }
                }
            } else {
                viewModel.currentLessonDrivingRangeLiveData.value?.let { drivingRange ->
                    getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(false, drivingRange)
                }
            }
        return Pair(index, newMarker)
    }

    /**
     * Logs the custom lesson click with the button text as the abtest value (empty when there is
     * none), then opens the custom lesson list with source "map".
     */
    private fun openCustomLessonList(
        @Suppress("UNUSED_PARAMETER") ignored: Any,
    ) {
        activity?.run {
            val state = viewModel.customLessonButtonTextLiveData.value.orEmpty()
            AnalyticsTracker.logEvent(this, "lesson_custom_map_click", "abtest" to state)
            CustomLessonListActivity.startActivity(this, "map")
        }
    }

    /**
     * Puts the selected pin ad's marker back to its unselected image, then runs callback on the
     * main thread, after success or failure, with the flag already released. When the flag is held
     * it returns and the callback never runs, so the tap is dropped. When nothing is selected, or
     * the selection is not a pin ad, it releases the flag and calls back at once.
     */
    private fun releaseSelectedPinAdMarker(callback: (Unit) -> Unit) {
        if (!tryStartBuildingMarkers()) {
            return
        }
        if (selectedMarker != null) {
            Log.d("PIN_DEBUG", "releaseSelectedPinAdMarker")
            if (pinAdMarkers.indexOf(selectedMarker) < 0) {
                isBuildingMarkers = false
                callback(Unit)
                return
            }
            // The unselected image is built from selectedPinAd on an io thread, retried up to 5
            // times. With no selected pin ad the image is null and nothing is swapped.
            viewDisposables += Single
                .fromCallable {
                    val index = pinAdMarkers.indexOf(selectedMarker)
                    Log.d("PIN_DEBUG", index.toString())
                    val marker = selectedPinAd?.let { getPinAdMarkerHelper().convertPinAdsToMarker(false, it) }
                    Pair(index, marker)
                }
                .subscribeOn(Schedulers.io())
                .retry(5L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    Log.d("PIN_DEBUG", pair.toString())
                    val index = pinAdMarkers.indexOf(selectedMarker)
                    // After the swap the selected marker and pin ad are forgotten, so a later tap
                    // on the same pin is not mistaken for the current selection.
                    if (index >= 0 && index < pinAdMarkers.size && pair.second != null) {
                        Log.d("PIN_DEBUG", index.toString())
                        selectedMarker?.map = null
                        selectedMarker = null
                        selectedPinAd = null
                        pair.second?.let { marker ->
                            pinAdMarkers[index] = marker
                            marker.onClickListener = this@NearFragment
                            marker.map = naverMap
                        }
                    }
                    isBuildingMarkers = false
                    callback(Unit)
                }, { e ->
                    e.printStackTrace()
                    isBuildingMarkers = false
                    callback(Unit)
                })
        } else {
            isBuildingMarkers = false
            callback(Unit)
        }
    }

    /**
     * Shop-view counterpart, done at once on the main thread and without the flag. When the
     * selected marker is in markers and a shop is selected, the shop's unselected image replaces
     * it, and the selected marker is detached and forgotten. Without an activity nothing changes.
     */
    private fun releaseSelectedShopMarker() {
        selectedMarker?.let { selected ->
            val index = markers.indexOf(selected)
            if (index != -1) {
                val shop = selectedShop
                if (shop != null) {
                    activity?.let { activity ->
                        val marker = getShopMarkerHelper(activity).convertShopToMarker(false, shop)
                        if (index >= 0 && index < markers.size) {
                            marker.onClickListener = this@NearFragment
                            marker.map = naverMap
                            markers[index] = marker
                        }
                        selectedMarker?.map = null
                        selectedMarker = null
                    }
                }
            }
        }
    }

    /**
     * Fills the selected-instructor cards from the current instructor pair. An empty list, or a
     * first instructor without an id while a group is selected, means the pick was emptied, so
     * loadInstructorMarker puts that group's marker back to its unselected image.
     */
    private fun submitInstructorList(pair: Pair<*, MutableList<Instructor>>) {
        val instructor = pair.second.getOrNull(0) ?: Instructor()
        if (pair.second.size == 0 || instructor.id == null && selectedInstructorId != null) {
            loadInstructorMarker()
        }
        // The list is the mutable copy made in bindLessonViewModel, so appending the trailing
        // Instructor(true) item leaves the view model's data unchanged. Example: with an 1800 px
        // frame, 106 dp as 318 px and 156 dp as 468 px, 1482 px are left. Three cards need 1404 px
        // and fit; four need 1872 px and get the extra item.
        if (pair.second.size > 0) {
            val instructors = pair.second
            val activity = activity
            if (activity != null) {
                val measuredHeight = activity.findViewById<FrameLayout>(R.id.frameLayout).measuredHeight
                // Add a trailing item when the cards would not fit in the visible area
                if (measuredHeight - AppUtils.convertDpToPx(106.0f, activity)
                    < AppUtils.convertDpToPx(156.0f, activity) * instructors.size
                ) {
                    instructors.add(Instructor(true))
                    instructorAdapter2.submitList(instructors)
                    return
                }
            }
            instructorAdapter2.submitList(instructors)
        }
    }

    /**
     * Selects the marker of a driving range by id. When the view model already knows its position
     * and that marker exists, it is shown at once. Otherwise the position is asked again from an
     * io coroutine, and the marker, if present, is shown on the main thread. A null or empty id,
     * or a marker that is still missing, does nothing.
     */
    fun selectDrivingRangeMarker(drivingRangeId: String?) {
        if (drivingRangeId.isNullOrEmpty()) {
            return
        }
        var index = viewModel.getIndexByDrivingRangeId(drivingRangeId)
        if (index != -1 && markers.getOrNull(index) != null) {
            markers.getOrNull(index)?.let { marker ->
                showLessonMarker(index, marker)
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                index = viewModel.getIndexByDrivingRangeId(drivingRangeId)
                withContext(Dispatchers.Main) {
                    markers.getOrNull(index)?.let { marker ->
                        showLessonMarker(index, marker)
                    }
                }
            }
        }
    }

    /**
     * Binds the driving range card from currentLessonDrivingRangeLiveData. An incoming range
     * without a shop id, while a range is selected, is taken as an emptied pick: the selected
     * range's unselected image replaces its marker, the selected marker is detached and nothing is
     * bound.
     */
    private fun showLessonDrivingRange(range: LessonDrivingRange) {
        if (range.shop_id.isNullOrEmpty() && selectedDrivingRange != null) {
            if (range.shop_id != selectedDrivingRange?.shop_id) {
                selectedMarker?.let { selected ->
                    val index = markers.indexOf(selected)
                    if (index != -1) {
                        val drivingRange = selectedDrivingRange
                        if (drivingRange != null && activity != null) {
                            val marker = getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(false, drivingRange)
                            if (index >= 0 && index < markers.size) {
                                markers[index] = marker
                            }
                            marker.onClickListener = this@NearFragment
                            marker.map = naverMap
                            selectedMarker?.map = null
                        }
                    }
                }
                return
            }
        }
        // Each call rebinds the card, sets its click to open the selected range and replaces the
        // credit calculator click with one for this range.
        binding.bindLessonDrivingRange(range)
        binding.itemLessonDrivingRangeOnMap.shopContainer.setOnClickListener(onSecondaryClick)
        val creditCalculatorContainer = binding.itemLessonDrivingRangeOnMap.creditCalculatorContainer
        // Each call replaces the previous click subscription.
        creditCalculatorClickDisposable?.let { viewDisposables.remove(it) }
        creditCalculatorClickDisposable = ClickThrottle.throttleClick(creditCalculatorContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onCreditCalculatorClicked(range)
            }, {
                it.printStackTrace()
            })
            .also { viewDisposables += it }
    }

    /**
     * Binds the shop card. An incoming shop without an id, while another shop is selected, is
     * taken as an emptied pick: the selected shop's marker gets its unselected image and the
     * selected marker is detached. Otherwise the card is bound with the shop and with the earliest
     * bookable time on the selected date, when that time is later than the selected hour.
     */
    private fun bindShopOnMap(shop: Shop) {
        if (shop.shop_id.isNullOrEmpty() &&
            selectedShop != null &&
            shop.shop_id != selectedShop?.shop_id
        ) {

            selectedMarker?.let { it ->
                val markerIndex = markers.indexOf(it)
                if (markerIndex != -1) {
                    selectedShop?.let {
                        activity?.let { activity ->
                            val marker =
                                getShopMarkerHelper(activity).convertShopToMarker(false, it)
                            if (markerIndex >= 0 && markerIndex < markers.size)
                                markers[markerIndex] = marker

                            marker.onClickListener = this
                            marker.map = naverMap
                            selectedMarker?.map = null
                        }
                    }
                }
            }

        } else {
            // Key has the form year-month-day with the day's own year (the current year when it has
            // none), e.g. month 3, day 7 gives "<year>-03-07". It is null when no day is selected.
            var possibleDate =
                viewModel.selectedDayLiveData.value?.run {
                    String.format(
                        "%d-%02d-%02d",
                        year.takeIf { it > 0 } ?: YearMonth.now().year,
                        month,
                        day
                    )
                }
            // Reset first, so that every path below that hides the time leaves it false.
            hasPossibleTime = false

            // possible_booking_times maps a date key to a JSON array. Any exception during the
            // lookup, such as a value that is not an array, hides the time.
            val jsonElement = try {
                val possibleBookingTimes: JsonObject? = shop.possible_booking_times
                possibleBookingTimes?.get(possibleDate)?.asJsonArray
            } catch (e: Exception) {
                null
            }
            // The array must hold at least two elements. The first, "HH:mm", is split on the
            // colon; the second is shown after conversion by
            // AppUtils.changeBookTimeToQuaberexTime.
            val possibleTimes: List<String>? = jsonElement?.takeIf { it.size() >= 2 }?.get(0)?.asString?.split(":")
            possibleTimes?.let {
                // Both times become numbers of the form HHmm. Example: a selected hour of 14 gives
                // 1400, and "15:30" gives 1530; since 1400 < 1530 the card shows 15 and 30 and
                // hasPossibleTime turns true. A selected hour of 16 gives 1600 and hides it. A
                // null hour becomes "null00", which fails to parse and counts as 0.
                val userSelectTime =
                    (viewModel.selectedTimeLiveData.value.toString() + "00").toIntOrNull() ?: 0
                val possibleTime =
                    if (it.size >= 2) (("" + it[0] + "" + it[1]).toIntOrNull() ?: 0) else 0
                if (possibleTimes.size < 2 || userSelectTime >= possibleTime) {
                    binding.itemShopOnMap.possibleTimeContainer.visibility = View.GONE
                } else {
                    binding.itemShopOnMap.possibleTimeTextView.text =
                        "${it[0]}시 ${it[1]}분 이후 예약 가능"
                    binding.itemShopOnMap.possibleTimeCheckTimeTextView.text =
                        "(${AppUtils.changeBookTimeToQuaberexTime(jsonElement?.get(1)?.asString ?: "")} 확인)"

                    binding.itemShopOnMap.possibleTimeContainer.visibility = View.VISIBLE
                    hasPossibleTime = true
                }
            } ?: run {
                binding.itemShopOnMap.possibleTimeContainer.visibility = View.GONE
            }

            binding.bindShop(shop)
            binding.itemShopOnMap.shopContainer.setOnClickListener(onPrimaryClick)
        }
    }

    /**
     * Selects the marker of an instructor; index carries the instructor id that
     * getIndexByInstructorId maps to a position. Ids of 0 or below do nothing.
     */
    internal fun selectInstructor(index: Int) {

        if (index > 0) {
            var instructorIndex = viewModel.getIndexByInstructorId(index)

            // After the delay, the position found before the delay is tried first. A miss,
            // including -1, which getOrNull turns into null, calls this method again, so the
            // position is looked up afresh.
            if (instructorIndex == -1 ||
                markers.getOrNull(instructorIndex) == null
            ) {
                // Marker not created yet: retried every 500 ms by recursion while the fragment has
                // its view, on the main thread, where the pick is set and read.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(500)
                    if (!isAdded || view == null) return@launch
                    markers.getOrNull(instructorIndex)?.let {
                        showLessonMarker(instructorIndex,
                            it
                        )
                    } ?: kotlin.run { selectInstructor(index) }
                }
            } else {
                markers.getOrNull(instructorIndex)?.let {
                    showLessonMarker(instructorIndex,
                        it
                    )
                }
            }
        }
    }

    /** Logs a shop marker picked on the map, with the number of lessons the shop lists. */
    private fun recordShopMarkerSelected(shopId: String, lessonCount: String) {
        activity?.let { AnalyticsTracker.logEvent(it, "map_shop_marker_click", "shop_id" to shopId, "lesson_count" to lessonCount) }
    }

    /** Logs how many of the shop's instructors show a phone number. */
    private fun recordClickInstructorPhoneNumber(shopId: String, count: String) {
        activity?.let { AnalyticsTracker.logEvent(it, "map_shop_instructor_phone", "shop_id" to shopId, "count" to count) }
    }

    private fun startSubscribePassActivity(lessonDrivingRange: LessonDrivingRange) {
        activity?.let { activity ->
            SubscribePassActivity.startActivity(
                activity,
                SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN,
                "map",
                shopName = lessonDrivingRange.shop_name ?: "",
                credit = lessonDrivingRange.prices?.once_period_cheapest_credit ?: 0
            )
        }
    }

    /**
     * Puts the selected instructor group's marker back to its unselected image, built on an io
     * thread from the instructors of selectedInstructorId, then detaches and forgets the selected
     * marker. It does nothing when the selected marker is not in markers, and unlike the tap paths
     * it does not take the build flag.
     */
    private fun loadInstructorMarker() {
        selectedMarker?.let { marker ->
            if (markers.indexOf(marker) < 0) {
                return
            }
            Single.fromCallable {
                val index = markers.indexOf(marker)
                val instructorId = selectedInstructorId
                val markerResult =
                    instructorId?.run {
                        getInstructorMarkerHelper().convertInstructorListToMarker(
                            false,
                            viewModel.instructorMapLiveData.value?.get(instructorId) ?: mutableListOf()
                        )
                    } ?: kotlin.run { null }
                Pair(index, markerResult)
            }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ markerPair ->
                        markerPair.second?.run info@{
                            if (markerPair.first >= 0 && markerPair.first < markers.size) {
                                markers[markerPair.first] = this
                                onClickListener = this@NearFragment
                                map = naverMap
                            }
                        }
                        // The selected marker is detached even when no image came back, for
                        // example when no instructor id is selected.
                        selectedMarker?.map = null
                        selectedMarker = null
                    }, {

                    }).apply {
                        viewDisposables.add(this)
                    }
        }
    }

    /**
     * Selects a shop by id, outside the marker-tap path. It switches to the shop view and, when
     * another shop's marker is selected, swaps in that shop's unselected image at once. It then
     * loads the shop's detail on an io coroutine; a failure shows a toast and leaves the map as it
     * is.
     */
    internal fun selectShop(shopId: String) {
        viewModel.setViewTypeShop()
        selectedMarker?.let {
            val markerIndex = markers.indexOf(it)
            if (markerIndex > -1 && markerIndex != viewModel.getIndexByShopId(shopId)) {
                selectedShop?.let {
                    activity?.let { activity ->
                        val marker = getShopMarkerHelper(activity).convertShopToMarker(
                            false, it)
                        if (markerIndex >= 0 && markerIndex < markers.size) {
                            marker.onClickListener = this@NearFragment
                            marker.map = naverMap
                            markers[markerIndex] = marker
                        }
                        selectedMarker?.map = null
                        selectedMarker = null
                    }
                }
            }
        }
        CoroutineScope(Dispatchers.IO).launch {
            var shop: Shop? = null
            try {
                shop = viewModel.getShopDetail(shopId)
            } catch (exception: Exception) {
                exception.printStackTrace()
                launch(Dispatchers.Main) {
                    activity?.let { it.toast("매장 정보를 불러오지 못했습니다.") }
                }
            }
            // Runs after the load whether it failed or not; a null shop skips everything here.
            launch(Dispatchers.Main) {
                shop?.run shop@{
                    if (naverMap != null || activity != null) {
                        // Runs only when no marker is selected or the selected shop differs. The
                        // marker tagged with shopId becomes selectedMarker as it is, without a new
                        // image; indexOfFirst is used only to stop at the first match.
                        if ((selectedMarker == null) ||
                                (selectedShop?.shop_id != shopId)
                        ) {
                            markers.indexOfFirst {
                                if (it.tag == shopId) {
                                    selectedMarker = it
                                    true
                                } else {
                                    false
                                }
                            }
                            // A placeholder Day fills an empty date selection, so the date lookup
                            // in bindShopOnMap has a value to work with.
                            viewModel.selectedDayLiveData.value = viewModel.selectedDayLiveData.value ?: Day(0, 0, 0, "", 0)
                            viewModel.setSelectedShop(this)
                            bindShopOnMap(this)
                            viewModel.setViewTypeInstructor(-1)

                            // bindShopOnMap has just set hasPossibleTime, and goToShop receives
                            // its negation with zoom 15 at the selected marker. Nothing moves when
                            // no marker carries the shop's tag.
                            hasPossibleTime.run {
                                selectedMarker?.let {
                                    viewModel.goToShop(
                                        it.position,
                                        15.0,
                                        !this
                                    )
                                }
                            }
                            // The logs are skipped while isRequestingAttaching is set. Each log
                            // call is guarded, so a failure in one stops neither the other nor the
                            // reset below.
                            if (!isRequestingAttaching) {
                                val lessonCount: String? = map_info_lesson_count
                                try {
                                    recordShopMarkerSelected(shopId, lessonCount ?: "0")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                // 강사 번호 클릭 타입
                                try {
                                    val instructions = viewModel.getInstructorWithShopId(shopId)
                                    val cnt = instructions?.count { !it.phone.isNullOrEmpty() } ?: 0
                                    recordClickInstructorPhoneNumber(shopId, cnt.toString())
                                } catch (e: Exception) {}
                            }
                            // Cleared after every selection that reaches this branch, logged or
                            // not.
                            isRequestingAttaching = false
                        }
                    }
                }
            }
        }
    }


    /** The selected marker of an instructor group on the map. */
    private fun toInstructorMarker(fragment: NearFragment, instructor: Pair<String, List<Instructor>>): Marker =
        fragment.getInstructorMarkerHelper().convertInstructorListToMarker(true, instructor.second)

    /** The selected marker of a driving range on the map. */
    private fun toDrivingRangeMarker(fragment: NearFragment, drivingRange: LessonDrivingRange): Marker =
        fragment.getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(true, drivingRange)

    /**
     * Selects a lesson marker found by position rather than by a tap. The view model is told the
     * position and the given marker is detached at once. The selected image of the current
     * instructor group or driving range is built on an io thread, retried up to 5 times, and
     * handed to MarkerPlacer with the position. This path neither takes the build flag nor
     * restores the old selection; switchToInstructorViewAndSelect and selectDrivingRange do that
     * first.
     */
    internal fun showLessonMarker(
            index: Int,
            marker: Marker
    ) {
        viewModel.onLessonSelected(index)
        // With no current value no image is built and the given marker stays on the map. The
        // callable uses the value read here, not a later one.
        val instructor: Single<Marker>? = if (viewModel.lessonViewTypeLiveData.value ==
                NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
            viewModel.currentInstructorLiveData.value?.let { instructor ->
                marker.map = null
                selectedInstructorId = instructor.first
                Single.fromCallable {
                    toInstructorMarker(this, instructor)
                }
            }
        } else {
            viewModel.currentLessonDrivingRangeLiveData.value?.let {
                marker.map = null
                selectedDrivingRange = it
                Single.fromCallable {
                    toDrivingRangeMarker(this, it)
                }
            }
        }
        // Marker conversion is resubscribed up to 5 times before the error callback runs. The
        // disposable is released with the view.
        instructor?.subscribeOn(Schedulers.io())
                ?.retry(5)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer(MarkerPlacer(index, this)), Consumer(StackTracePrinter))?.apply {
                    viewDisposables.add(this)
                }
    }

    /**
     * Another name for the shop ordering adapter, used by the shopOrderLiveData observer.
     */
    private val shopOrderAdapter: ShopOrderAdapter get() = shopFilterAdapter

    /**
     * Subscribes the shop-view UI and the shared loading, message, location and filter state to
     * the view model. Each subscription switches to the main thread before touching views and goes
     * into viewDisposables. Called once per view from onCreateView, before bindViewModel,
     * bindLessonViewModel and setupViews.
     */
    private fun bindViewModelObservers() {
        // The spinner is shown 200 ms after progress turns true and hidden 1000 ms after it turns
        // false. Example: true at 0 ms and false at 100 ms show the spinner at 200 ms and hide it
        // at 1100 ms.
        viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .filter { it }
            .toVisibleObservable()
            .delay(200L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.mapLoadingContainer.visibility = it }, { it.printStackTrace() })
            .run(viewDisposables::add)

        viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .filter { !it }
            .toVisibleObservable()
            .delay(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.mapLoadingContainer.visibility = it }, { it.printStackTrace() })
            .run(viewDisposables::add)

        // 스낵바 SnackBar
        viewModel.snackBarSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ AppUtils.showLongSneaker(binding.nearContainer, it) }, { it.printStackTrace() })
            .run(viewDisposables::add)

        // The open-shop request dialog appears 2 s after noDrivingRangeSubject first emits true
        // while both view types have a value; take(1) limits it to once per view.
        Observables.combineLatest(
                RxLiveData.toObservable(this, viewModel.viewTypeLiveData),
                RxLiveData.toObservable(this, viewModel.lessonViewTypeLiveData),
                viewModel.noDrivingRangeSubject
        )
                .subscribeOn(Schedulers.io())
                .filter { it.third }
                .take(1L)
                .delay(2000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showShopDialog() }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // Colors and bolds part of the custom lesson button text. The longer phrase "맞춤 레슨" is
        // checked first because it contains "레슨". Text with neither phrase is left as it was.
        RxLiveData.toObservable(this, viewModel.customLessonButtonTextLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ customLessonButtonText ->
                    Log.d("CUSTOM_LESSON_BUTTON_TEXT_DEBUG", customLessonButtonText)
                    activity?.apply {
                        if (customLessonButtonText.contains("맞춤 레슨")) {
                            binding.mapLessonLayout.customLessonTextView.text = AppUtils.setSpanText(customLessonButtonText, "맞춤 레슨", arrayOf<ParcelableSpan>(AppUtils.getColorSpan(this, R.color.color53d3bd)), AppUtils.getBoldSpan(this))
                        } else if (customLessonButtonText.contains("레슨")) {
                            binding.mapLessonLayout.customLessonTextView.text = AppUtils.setSpanText(customLessonButtonText, "레슨", arrayOf<ParcelableSpan>(AppUtils.getColorSpan(this, R.color.color53d3bd)), AppUtils.getBoldSpan(this))
                        }
                    }
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // This observer and the chip observers below push the view model's state into the chip
        // adapters, so the highlights follow the model whatever changed it.
        RxLiveData.toObservable(this, viewModel.selectedInstructorOrderingListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    instructorFilterAdapter.setSelectedInstructorOrder(it)
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // 필터 - 강사 statusList
        RxLiveData.toObservable(this, viewModel.instructorFilterListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 강사 필터 statusList 변경
                    instructorFilterAdapter.submitList(it)
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // 필터 - 예약 가능
        RxLiveData.toObservable(this, viewModel.drivingRangeImmediateBookableLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 필터 < 예약 가능 > 처리
                    drivingRangeFilterAdapter.setImmediateBookableSelected(it)
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // 필터 - 실내
        RxLiveData.toObservable(this, viewModel.drivingRangeIndoorLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 필터 < 실내 > 처리
                    drivingRangeFilterAdapter.setIndoorSelected(it)
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        RxLiveData.toObservable(this, viewModel.drivingRangeFilterListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    drivingRangeFilterAdapter.submitList(it)
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // The divider under the instructor chips shows only when there are chips.
        RxLiveData.toObservable(this, viewModel.instructorFilterListLiveData)
                .subscribeOn(Schedulers.io())
                .map { it.isNotEmpty() }
                .toVisibleObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ binding.listLessonLayout.instructorFilterDivider.visibility = it }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // This reload completes the toggle branch of instructorFilterAdapter, which sets the
        // filter but does not reload.
        RxLiveData.toObservable(this, viewModel.selectedInstructorFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    instructorFilterAdapter.setSelectedInstructorFilter(it)
                    // 여기서도 갱신
                    reloadShopList()
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // 정렬 부분
        RxLiveData.toObservable(this, viewModel.selectedDrivingOrderingLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    drivingRangeFilterAdapter.setSelectedDrivingRangeOrder(it)
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // 위치를 받지 못하면 기본 위치로 설정
        viewModel.currentLocationSubject
                .subscribe({ }, {
                    // Only the error path acts here. A toast says a default location is in use,
                    // and AgmGlobal.mLastLocation is set to AgmGlobal.defaultLat and defaultLng.
                    // Successful locations are handled by the second subscription further down.
                    activity?.let {
                        it.toast("현재 강남역 주변으로 위치가 설정 되어있습니다.\n주변업체 검색을 위해서는 GPS설정을 해 주세요.")
                    }
                    val location = Location("gps")
                    location.latitude = AgmGlobal.defaultLat
                    location.longitude = AgmGlobal.defaultLng
                    AgmGlobal.mLastLocation = location
                })
                .run(viewDisposables::add)

        // The pass banner in the driving range list shows unless the user has an active
        // subscription.
        RxLiveData.toObservable(this, viewModel.subscribeInfoLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.getSubscribeStatus() != SubscribeStatus.IN_SUBSCRIBE) {
                        binding.listLessonDrivingRangeLayout.lessonDrivingRangeBannerContainer.visibility = View.VISIBLE
                    } else {
                        binding.listLessonDrivingRangeLayout.lessonDrivingRangeBannerContainer.visibility = View.GONE
                    }
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // 웰컴 쿠폰 처리...
        Observables.combineLatest(
                RxLiveData.toObservable(this, viewModel.viewTypeLiveData),
                RxLiveData.toObservable(this, viewModel.welcomeCouponTextLiveData)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The welcome coupon shows only in the shop view and only with non-empty text.
                    binding.mapShopLayout.welcomeCouponContainer.visibility =
                            if (it.first == NearViewModel.ViewType.VIEW_TYPE_SHOP && it.second != "") View.VISIBLE else View.GONE
                    binding.mapShopLayout.welcomeCouponTimeTextView.text = it.second.toString()
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // Switches the layouts between the shop and lesson views and collapses the other view's
        // sheets. throttleLast keeps only the last type in each 200 ms window. On entering the
        // lesson view the driving range card is shown when its visibility flag is true, and
        // otherwise left as it was.
        RxLiveData.toObservable(this, viewModel.viewTypeLiveData)
                .subscribeOn(Schedulers.io())
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it == NearViewModel.ViewType.VIEW_TYPE_SHOP) {
                        // SHOP List Layout 에 항목 표시
                        binding.mapShopLayout.root.visibility = View.VISIBLE
                        binding.shopTopBarContainer.root.visibility = View.VISIBLE
                        binding.lessonTopBarContainer.root.visibility = View.GONE
                        binding.listShopLayout.root.visibility = View.VISIBLE
                        binding.mapLessonLayout.root.visibility = View.GONE
                        binding.instructorOnMapItem.root.visibility = View.GONE
                        binding.itemLessonDrivingRangeOnMap.root.visibility = View.GONE

                        if (lessonListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                            lessonListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }

                        if (lessonDrivingRangeListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                            lessonDrivingRangeListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    } else if (it == NearViewModel.ViewType.VIEW_TYPE_INSTRUCTOR) {
                        // LESSON List Layout 에 항목 표시
                        binding.mapShopLayout.root.visibility = View.GONE
                        binding.shopTopBarContainer.root.visibility = View.GONE
                        binding.lessonTopBarContainer.root.visibility = View.VISIBLE
                        binding.listShopLayout.root.visibility = View.GONE
                        binding.mapLessonLayout.root.visibility = View.VISIBLE
                        binding.instructorOnMapItem.root.visibility = View.VISIBLE
                        if (viewModel.currentLessonDrivingRangeVisibleLiveData.value == true) binding.itemLessonDrivingRangeOnMap.root.visibility = View.VISIBLE

                        if (shopListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                            shopListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                    // Runs after either branch, so the lesson lists and the card cap follow the
                    // view type.
                    updateLessonLayoutVisibility()
                    updateInstructorContainerHeight()
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // Toast Messages..
        viewModel.toastSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ message ->
                    activity?.let {
                        it.toast(message)
                    }
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // 현재 위치 변경을 하면서 위치 갱신
        viewModel.currentLocationSubject
                .subscribeOn(Schedulers.io())
                .throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each new location moves the camera there at zoom 14 and, once the location
                    // source exists, switches to follow tracking; throttleLast keeps the last
                    // location of each 500 ms.
                    moveToLocation(it.first, it.second)
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        viewModel.currentVisibleTimeSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    detailTimeAdapter.setItem(it)
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // After 500 ms the camera flies to the emitted zoom over 1000 ms, and the data reloads.
        viewModel.zoomLevelSubject
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    naverMap?.moveCamera(CameraUpdate.zoomTo(it).animate(CameraAnimation.Fly, 1000))
                    reloadShopList()
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        RxLiveData.toObservable(this, viewModel.selectedTimeLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The selected hour shows as "<hour>:00", for example 14 as "14:00", and the
                    // hour chips highlight it and scroll to it.
                    binding.shopTopBarContainer.mapShopTopBarLayout.tuptimeTextView.text = "$it:00"
                    detailTimeAdapter.setSelectedItem(it)
                    binding.shopTopBarContainer.detailTimeSelectOnMapLayout.detailTimeRecyclerView.scrollToPosition(detailTimeAdapter.selectedItemPosition)
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // 데이트...
        RxLiveData.toObservable(this, viewModel.dayListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The day chips get the weekday labels and the day numbers as two lists in the
                    // same order.
                    dayAdapter.setItems(it.map(Day::day_of_week), it.map(Day::day))
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // 데이트...
        RxLiveData.toObservable(this, viewModel.selectedDayLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The year is the selected day's own (the current year when it has none).
                    // Month 3, day 7 gives "<year>-03-07".
                    val newTime = String.format("%d-%02d-%02d", it.year.takeIf { it > 0 } ?: YearMonth.now().year, it.month, it.day)
                    screenTracker.setTime(newTime)
                    // 날짜와 요일
                    binding.shopTopBarContainer.mapShopTopBarLayout.dateTextView.text = it.month.toString() + "/" + it.day + " (" + it.day_of_week + ")"
                    dayAdapter.setSelectedDate(it.day)
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // distinctUntilChanged keeps a repeated value from showing or hiding the time selector a
        // second time.
        RxLiveData.toObservable(this, viewModel.isTimeSelectOpenLiveData)
                .subscribeOn(Schedulers.io())
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it) {
                        FilterNavigator.showTimeSelector(this)
                    } else {
                        FilterNavigator.hideTimeSelector(this)
                    }
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // These observers set each filter chip's highlight from its LiveData, one observer per
        // filter.
        RxLiveData.toObservable(this, viewModel.shopImmediateFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ filterAdapter.setSelectedFilter(BookFilterType.FILTER_IMMEDIATE, it) }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // The left-hand filter is marked selected only while the option list contains
        // ShopFacilityType.LEFT.
        RxLiveData.toObservable(this, viewModel.optionFilterListLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ filterAdapter.setSelectedFilter(BookFilterType.FILTER_LEFT_HAND, it.contains(ShopFacilityType.LEFT)) }, { it.printStackTrace() })
                .run(viewDisposables::add)

        RxLiveData.toObservable(this, viewModel.shopTimeSaleFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ filterAdapter.setSelectedFilter(BookFilterType.FILTER_TIME_SALE, it) }, { it.printStackTrace() })
                .run(viewDisposables::add)

        RxLiveData.toObservable(this, viewModel.shopDiscountCouponFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ filterAdapter.setSelectedFilter(BookFilterType.FILTER_DISCOUNT_COUPON, it) }, { it.printStackTrace() })
                .run(viewDisposables::add)

        RxLiveData.toObservable(this, viewModel.shopPayableFilterLiveData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ filterAdapter.setSelectedFilter(BookFilterType.FILTER_PAYABLE, it) }, { it.printStackTrace() })
                .run(viewDisposables::add)

        RxLiveData.toObservable(this, viewModel.shopOpenFilterLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ filterAdapter.setSelectedFilter(BookFilterType.FILTER_OPEN, it) }, { it.printStackTrace() })
                .run(viewDisposables::add)


        // A new ordering highlights its chip and reloads the data.
        RxLiveData.toObservable(this, viewModel.shopOrderLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    shopOrderAdapter.setSelected(it)

                    // 바로 상호 갱신
                    reloadShopList()
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // 상호 검색 부분 장소 탐색
        RxLiveData.toObservable(this, viewModel.keyWordLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty shop keyword shows the placeholder text. A keyword shows its text
                    // together with the search and delete buttons.
                    if (it.isNullOrEmpty()) {
                        binding.shopTopBarContainer.mapShopTopBarLayout.keyWordSearchButton.visibility = View.GONE
                        binding.shopTopBarContainer.mapShopTopBarLayout.keyWordTextView.visibility = View.GONE
                        binding.shopTopBarContainer.mapShopTopBarLayout.noKeyWordTextView.visibility = View.VISIBLE
                        binding.shopTopBarContainer.mapShopTopBarLayout.deleteButton.visibility = View.GONE
                    } else {
                        binding.shopTopBarContainer.mapShopTopBarLayout.keyWordTextView.text = it.toString()
                        binding.shopTopBarContainer.mapShopTopBarLayout.keyWordSearchButton.visibility = View.VISIBLE
                        binding.shopTopBarContainer.mapShopTopBarLayout.keyWordTextView.visibility = View.VISIBLE
                        binding.shopTopBarContainer.mapShopTopBarLayout.noKeyWordTextView.visibility = View.GONE
                        binding.shopTopBarContainer.mapShopTopBarLayout.deleteButton.visibility = View.VISIBLE
                    }
                }, { it.printStackTrace() })
                .run(viewDisposables::add)

        // Same behavior for the lesson search bar: an empty keyword shows the placeholder, a
        // keyword shows its text with the search and delete buttons.
        RxLiveData.toObservable(this, viewModel.instructorKeyWordLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // 강사 검색 부분 변경 관련
                    if (it.isNullOrEmpty()) {
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorKeyWordSearchButton.visibility = View.GONE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorKeyWordTextView.visibility = View.GONE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorNoKeyWordTextView.visibility = View.VISIBLE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorDeleteButton.visibility = View.GONE
                    } else {
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorKeyWordTextView.text = it.toString()
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorKeyWordSearchButton.visibility = View.VISIBLE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorKeyWordTextView.visibility = View.VISIBLE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorNoKeyWordTextView.visibility = View.GONE
                        binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorDeleteButton.visibility = View.VISIBLE
                    }
                }, { it.printStackTrace() })
                .run(viewDisposables::add)
    }

    /** Draws the marker under the others (lowest z-index). */
    private fun Marker.setToBottom() {
        zIndex = 0
    }

    /**
     * Selects a driving range by id, outside the marker-tap path, after switching to the lesson
     * view with the driving range type. When another range's marker is selected, that range's
     * unselected image is built on an io thread, retried up to 5 times, and put at the same
     * position under the other markers; only then is the new range selected. Otherwise the range
     * is selected at once.
     */
    internal fun selectDrivingRange(drivingRangeId: String) {
        viewModel.setViewTypeInstructor()
        viewModel.onLessonViewTypeClicked(LESSON_VIEW_TYPE_DRIVING_RANGE)
        selectedMarker?.let { currentMarker ->
            val currentMarkerIndex = markers.indexOf(currentMarker)
            if (currentMarkerIndex > -1 && currentMarkerIndex != viewModel.getIndexByDrivingRangeId(
                    drivingRangeId
                )
            ) {
                selectedDrivingRange?.let {
                    Log.d("DESELECT_DEBUG", it.toString())
                    viewDisposables += Single.fromCallable {
                        return@fromCallable getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(
                            false,
                            it
                        )
                    }.subscribeOn(Schedulers.io())
                        .retry(5)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe({ marker ->
                            if (currentMarkerIndex in markers.indices) {
                                marker.map = naverMap
                                marker.setToBottom()
                                markers[currentMarkerIndex].apply {
                                    map = null
                                }
                                markers[currentMarkerIndex] = marker
                            }
                            selectDrivingRangeMarker(drivingRangeId)
                        }, {})
                } ?: selectDrivingRangeMarker(drivingRangeId)
            } else {
                selectDrivingRangeMarker(drivingRangeId)
            }
        } ?: selectDrivingRangeMarker(drivingRangeId)
    }

    // Builds the selected-style marker off the main thread and swaps it in for the tapped one.

    private fun selectMarker(marker: Marker) {
        // Tap-path selection of a lesson marker, called from releaseSelectedMarker; each callback
        // below releases the build flag. The driving range list collapses, and the view model is
        // told the marker's position before the callable reads the current instructor group or
        // range.
        if (lessonDrivingRangeListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            lessonDrivingRangeListBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
        val currentLessonOrInstructorIndex = markers.indexOf(marker)
        viewModel.onLessonSelected(currentLessonOrInstructorIndex)
        Log.d("SELECTED_MARKER_DEBUG", currentLessonOrInstructorIndex.toString())
        // The callable also records selectedInstructorId or selectedDrivingRange. With no current
        // value it yields a null image.
        val singleObserver: Single<Pair<Int, Marker?>> =
            if (viewModel.lessonViewTypeLiveData.value == LESSON_VIEW_TYPE_INSTRUCTOR) {
                Single.fromCallable<Pair<Int, Marker?>> {
                    return@fromCallable viewModel.currentInstructorLiveData.value?.let {
                        // Kept so that switchToInstructorViewAndSelect can later rebuild this
                        // instructor's marker in its unselected style.
                        selectedInstructorId = it.first
                        currentLessonOrInstructorIndex to getInstructorMarkerHelper().convertInstructorListToMarker(
                            true,
                            it.second
                        )
                    } ?: currentLessonOrInstructorIndex to null
                }
            } else {
                Single.fromCallable {
                    return@fromCallable viewModel.currentDrivingRangeLiveData.value?.let {
                        // Kept so that an emptied pick restores this range's marker unpicked.
                        selectedDrivingRange = it
                        currentLessonOrInstructorIndex to getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(
                            true,
                            it
                        )
                    } ?: currentLessonOrInstructorIndex to null
                }
            }
        viewDisposables += singleObserver
            .retry(5)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                Log.d("SELECTED_MARKER_DEBUG", it.toString())
                val markerIndex = markers.indexOf(marker)
                // On success the selected image takes the tapped marker's slot and becomes
                // selectedMarker. If the marker has left the list, no image was built or all
                // retries fail, the flag is released and the data reloads instead.
                if (markerIndex >= 0 && markers.size > markerIndex && it.second != null) {
                    it.second?.let { newMarker ->
                        newMarker.setOnClickListener(this@NearFragment)
                        markers[markerIndex] = newMarker
                        newMarker.map = naverMap
                        marker.map = null
                        selectedMarker = newMarker
                    }
                    isBuildingMarkers = false
                } else {
                    isBuildingMarkers = false
                    reloadShopList()
                }
            }, {
                isBuildingMarkers = false
                reloadShopList()
            })
    }

    // Restores the previously selected marker to its normal style before selecting the new instructor.

    internal fun switchToInstructorViewAndSelect(instructorId: Int) {
        // Instructor counterpart of selectDrivingRange. It switches to the lesson view with the
        // instructor type and, when another marker is selected, puts the old group's unselected
        // image back at its position. It then selects the instructor through selectInstructor.
        viewModel.setViewTypeInstructor()
        viewModel.onLessonViewTypeClicked(LESSON_VIEW_TYPE_INSTRUCTOR)
        selectedMarker?.let { currentMarker ->
            val currentMarkerIndex = markers.indexOf(currentMarker)
            if (currentMarkerIndex > -1 && currentMarkerIndex != viewModel.getIndexByInstructorId(
                    instructorId
                )
            ) {
                selectedInstructorId?.let {
                    viewDisposables += Single.fromCallable {
                        return@fromCallable getInstructorMarkerHelper().convertInstructorListToMarker(
                            false,
                            viewModel.getInstructorForMap(it)
                        )
                    }.subscribeOn(Schedulers.io())
                        .retry(5)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe({ marker ->
                            if (currentMarkerIndex in markers.indices) {
                                marker.map = naverMap
                                markers[currentMarkerIndex].apply {
                                    map = null
                                }
                                markers[currentMarkerIndex] = marker
                            }
                            selectInstructor(instructorId)
                        }, {})
                } ?: selectInstructor(instructorId)
            } else {
                selectInstructor(instructorId)
            }
        } ?: selectInstructor(instructorId)
    }

    /**
     * Opens the search screen for the current lesson type, after clearing the instructor pick. A
     * keyword search reopens it with the stored search text and a location search with the stored
     * keyword; otherwise the screen opens empty with source "map". The result returns to
     * onMapSearchResult.
     */
    private fun launchInstructorSearch(event: Any) {
        viewModel.setInstructorUnselected()
        activity?.let {
            val searchTextType = viewModel.instructorSearchTextTypeLiveData.value
            if (searchTextType == SEARCH_TYPE_KEYWORD) {
                mapSearchLauncher.launch(
                    AnkoInternals.createIntent(
                        it,
                        MapSearchActivity::class.java,
                        EDATA_ITEM_TYPE to if (viewModel.lessonViewTypeLiveData.value == LESSON_VIEW_TYPE_INSTRUCTOR) {
                            ItemType.INSTRUCTOR.text
                        } else {
                            ItemType.DRIVING_RANGE.text
                        }, EDATA_SOURCE to "history", EDATA_SEARCH_KEYWORD to
                                viewModel.instructorSearchTextLiveData.value.toString(),
                        EDATA_SEARCH_TYPE to SEARCH_TYPE_KEYWORD
                    )
                )
            } else if (searchTextType == SEARCH_TYPE_LOCATION) {
                mapSearchLauncher.launch(
                    AnkoInternals.createIntent(
                        it,
                        MapSearchActivity::class.java,
                        EDATA_ITEM_TYPE to if (viewModel.lessonViewTypeLiveData.value == LESSON_VIEW_TYPE_INSTRUCTOR) {
                            ItemType.INSTRUCTOR.text
                        } else {
                            ItemType.DRIVING_RANGE.text
                        }, EDATA_SOURCE to "history",
                        EDATA_SEARCH_KEYWORD to viewModel.instructorKeyWordLiveData.value.toString(),
                        EDATA_SEARCH_TYPE to SEARCH_TYPE_LOCATION
                    )
                )
            } else {
                mapSearchLauncher.launch(
                    AnkoInternals.createIntent(
                        it,
                        MapSearchActivity::class.java,
                        EDATA_ITEM_TYPE to if (viewModel.lessonViewTypeLiveData.value == LESSON_VIEW_TYPE_INSTRUCTOR) {
                            ItemType.INSTRUCTOR.text
                        } else {
                            ItemType.DRIVING_RANGE.text
                        },
                        EDATA_SOURCE to "map"
                    )
                )
            }
        }
    }

    /**
     * Shop-view counterpart of launchInstructorSearch, with item type "shop"; the shop pick is
     * cleared first.
     */
    private fun launchShopSearch(event: Any) {
        viewModel.setShopUnselected()
        activity?.let {
            val searchTextType = viewModel.searchTextTypeLiveData.value
            if (searchTextType == SEARCH_TYPE_KEYWORD) {
                mapSearchLauncher.launch(
                    AnkoInternals.createIntent(
                        it,
                        MapSearchActivity::class.java,
                        EDATA_ITEM_TYPE to "shop", EDATA_SOURCE to "history",
                        EDATA_SEARCH_KEYWORD to viewModel.searchTextLiveData.value.toString(),
                        EDATA_SEARCH_TYPE to SEARCH_TYPE_KEYWORD
                    )
                )
            } else if (searchTextType == SEARCH_TYPE_LOCATION) {
                mapSearchLauncher.launch(
                    AnkoInternals.createIntent(
                        it,
                        MapSearchActivity::class.java,
                        EDATA_ITEM_TYPE to "shop", EDATA_SOURCE to "history",
                        EDATA_SEARCH_KEYWORD to viewModel.keyWordLiveData.value.toString(),
                        EDATA_SEARCH_TYPE to SEARCH_TYPE_LOCATION
                    )
                )
            } else {
                mapSearchLauncher.launch(
                    AnkoInternals.createIntent(
                        it,
                        MapSearchActivity::class.java,
                        EDATA_ITEM_TYPE to "shop",
                        EDATA_SOURCE to "map"
                    )
                )
            }
        }
    }


    /**
     * The map button over the shop list collapses all three lists.
     */
    private fun closeListCallback(any: Any) {
        closeAllList()
    }

    /**
     * Returns the cached shop marker builder. It makes a new one with the given activity when none
     * exists yet or onStop has dropped it.
     */
    private fun getShopMarkerHelper(context: Activity): ShopMarkerFactory {
      if (lessonCache == null) {
        lessonCache = ShopMarkerFactory(context)
      }
      return lessonCache ?: ShopMarkerFactory(context)
    }

  /**
   * Selects a tapped pin ad, after onClick has released the old selection. A marker that is not in
   * pinAdMarkers, or no current pin ad, does nothing. The tap is logged, the pin ad remembered and
   * the tapped marker detached. The selected image is built on an io thread, retried up to 5
   * times, and placed in the same slot as selectedMarker.
   */
  internal fun handlePinMarkerClick(pinMarker: Marker) {
    val index = pinAdMarkers.indexOf(pinMarker)
    if (index == -1) return
    viewModel.onPinMarkerSelected(index)
    val pinAd = viewModel.currentPinAdLiveData.value ?: return
    activity?.let { context ->
      AnalyticsTracker.logEvent(
        context,
        "map_click_pin_ad",
        "title" to (pinAd.title ?: ""),
        "id" to pinAd.id.toString()
      )
    }
    selectedPinAd = pinAd
    pinMarker.map = null

    viewDisposables.add(
      Single.fromCallable { createPinAdMarker(pinAd) }
        .subscribeOn(Schedulers.io())
        .retry(5)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ marker ->
          if (index in pinAdMarkers.indices) {
            marker.setOnClickListener(this)
            marker.map = naverMap
            pinAdMarkers[index] = marker
            selectedMarker = marker
          }
        }, { })
    )
  }

  /**
   * Cached the same way as getShopMarkerHelper; requireActivity throws when the fragment is not
   * attached.
   */
  private fun getDrivingRangeMarkerHelper(): LessonDrivingRangeMarkerHelper {
    if (markerHelper == null) {
      markerHelper = LessonDrivingRangeMarkerHelper(requireActivity())
    }
    return markerHelper ?: LessonDrivingRangeMarkerHelper(requireActivity())
  }

  private fun getInstructorMarkerHelper(): InstructorMarkerFactory {
    if (adapter == null) {
      adapter = InstructorMarkerFactory(requireActivity())
    }
    return adapter ?: InstructorMarkerFactory(requireActivity())
  }

  /**
   * Shop-view selection, done at once on the main thread. The view model selects the position and
   * the current shop is read back; without a shop or an activity the method returns before
   * anything is detached. The selected image replaces the tapped marker when the position is
   * valid, and it becomes selectedMarker in every case.
   */
  private fun onShopMarkerSelected(position: Int, shopMarker: Marker) {
    viewModel.onShopSelected(position)
    val selectedShop: Shop = viewModel.currentShopLiveData.value ?: return

    val context = activity ?: return
    shopMarker.map = null
    val marker = getShopMarkerHelper(context).convertShopToMarker(true, selectedShop).apply {
      if (position in markers.indices) {
        setOnClickListener(this@NearFragment)
        map = naverMap
        markers[position] = this
      }
    }
    selectedMarker = marker
    this.selectedShop = selectedShop
  }

  /**
   * Markers that are not in markers are ignored.
   */
  private fun onShopMarkerClicked(shopMarker: Marker) {
    val position = markers.indexOf(shopMarker)
    if (position != -1) {
      onShopMarkerSelected(position, shopMarker)
    }
  }

  private fun createPinAdMarker(pinAd: PinAd): Marker {
    return getPinAdMarkerHelper().convertPinAdsToMarker(true, pinAd)
  }

  // 선택된 드라이빙 레인지를 기억하고 위치와 함께 선택 상태 마커를 만든다

  private fun createDrivingRangeMarker(position: Int): Pair<Int, Marker?> {
    val drivingRange = viewModel.currentLessonDrivingRangeLiveData.value
    return if (drivingRange != null) {
      selectedDrivingRange = drivingRange
      Pair(position, getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(true, drivingRange))
    } else {
      Pair(position, null)
    }
  }

  private fun createInstructorMarker(key: String): Marker {
    val helper = getInstructorMarkerHelper()
    val instructors = viewModel.instructorMapLiveData.value?.get(key)
    return helper.convertInstructorListToMarker(false, instructors ?: ArrayList())
  }

  private fun onTupTimeClicked() {
    viewModel.onTupTimeClicked()
  }

  private fun clearKeyWordSearch() {
    viewModel.onKeyWordSearched("", "", "")
  }

  private fun clearInstructorKeyWordSearch() {
    viewModel.onInstructorKeyWordSearched("", "", "")
  }

  private fun onShopResult(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      reloadShopList()
    }
  }

  /**
   * Cached builder of pin-ad markers, made like the other builders.
   */
  private fun getPinAdMarkerHelper(): InstructorCacheStore {
    if (drivingRangeAdapter == null) {
      drivingRangeAdapter = InstructorCacheStore(requireActivity())
    }
    return drivingRangeAdapter ?: InstructorCacheStore(requireActivity())
  }

  /**
   * Redraws the lesson top bar and the map buttons for the lesson type. The driving range type
   * highlights its tab, hides the custom lesson button and the coupon, shows the pass button
   * unless the user has a subscription and swaps the floating buttons. The instructor type does
   * the opposite and always hides the pass button. Each call ends by updating list visibility and
   * tab elevation.
   */
  private fun updateLessonTypeUi(
    selectedTabColor: Boolean,
    viewType: NearViewModel.LessonViewType,
    quaberexPassInfoData: QuaberexPassSubscribeInfoData
  ) {

    if (viewType == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE) {
      binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorImageView.isSelected =
        false
      binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeImageView.isSelected =
        true

      activity?.let { context ->
        binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorTextView.apply {
          setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
          typeface = AppUtils.getPretendardRegular(context)
        }
        binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeTextView.apply {
          setTextColor(ResourcesCompat.getColor(resources, R.color.color42484c, null))
          typeface = AppUtils.getPretendardBold(context)
        }
      }

      binding.let {
        it.mapLessonLayout.customLessonContainer.isVisible = false
        if (quaberexPassInfoData.getSubscribeStatus() != SubscribeStatus.IN_SUBSCRIBE) {
          it.mapLessonLayout.quaberexPassContainer.isVisible = true
        } else {
          it.mapLessonLayout.quaberexPassContainer.isVisible = false
        }
        it.lessonTopBarContainer.mapInstructorTopBarLayout.instructorCouponContainer.isVisible = false
        it.lessonTopBarContainer.mapInstructorTopBarLayout.instructorNoKeyWordTextView.text = "매장, 지역 이름으로 검색하세요"
        it.mapLessonLayout.instructorFloatingButtonContainer.root.isVisible = false
        it.mapLessonLayout.lessonDrivingRangeFloatingButtonContainer.root.isVisible = true
      }

    } else { // Instructor View Type
      binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeImageView.isSelected =
        false
      binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorImageView.isSelected =
        true

      activity?.let { context ->
        binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeTextView.apply {
          setTextColor(ResourcesCompat.getColor(resources, R.color.color9fa6aa, null))
          typeface = AppUtils.getPretendardRegular(context)
        }
        binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorTextView.apply {
          setTextColor(ResourcesCompat.getColor(resources, R.color.color42484c, null))
          typeface = AppUtils.getPretendardBold(context)
        }
      }

      binding.let {
        it.mapLessonLayout.customLessonContainer.isVisible = true
        it.mapLessonLayout.quaberexPassContainer.isVisible = false
        it.lessonTopBarContainer.mapInstructorTopBarLayout.instructorCouponContainer.isVisible = true
        it.lessonTopBarContainer.mapInstructorTopBarLayout.instructorNoKeyWordTextView.text = "프로, 지역 이름으로 검색"
        it.mapLessonLayout.instructorFloatingButtonContainer.root.isVisible = true
        it.mapLessonLayout.lessonDrivingRangeFloatingButtonContainer.root.isVisible = false
      }
    }

    updateLessonLayoutVisibility()
    updateLessonTabElevation(selectedTabColor, viewType)
  }

    /**
     * Binds the pin-ad card. An ad with a null or 0 id releases the selected pin-ad marker, yet
     * the card is still bound with that ad.
     */
    private fun bindPinAd(ad_item: PinAd) {
        if(ad_item.id==null||ad_item.id == 0){

            releaseSelectedPinAdMarker {}
        }

        Glide.with(this)
            .load(ad_item.detail_image)
            .into(binding.pinAdLayout.pinAdImageView)
        // clipToOutline clips the image to the view's outline, such as the rounded corners of its
        // background.
        binding.pinAdLayout.pinAdImageView.clipToOutline = true

        // Both the two-character sequence backslash-n and real newlines become the system line
        // separator.
        binding.pinAdLayout.pinAdTitleTextView.text = (ad_item.title?:"").replace("\\n", System.getProperty("line.separator")).replace("\n", System.getProperty("line.separator"))
        binding.pinAdLayout.pinAdContentTextView.text = (ad_item.content?:"").replace("\\n", System.getProperty("line.separator")).replace("\n", System.getProperty("line.separator"))
        // Each call replaces the previous click subscription, and the empty error handler swallows
        // stream errors.
        pinAdClickDisposable?.let { viewDisposables.remove(it) }
        pinAdClickDisposable = ClickThrottle.throttleClick(binding.pinAdLayout.pinAdContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPinAdClicked(ad_item) }, { })
            .also { viewDisposables += it }
    }

    /**
     * Opens the current shop's detail with source "내주변 지도", with hasPossibleTime as "true" or
     * "false", and with "marker" when the shop's marker is an ad. Does nothing when there is no
     * current shop.
     */
    private fun openShopDetail(view: View) {
        var m_Shop = viewModel.currentShopLiveData.value
        if(m_Shop != null) {
            ShopDetailActivity.startActivityForResult(
                activity as ContainerActivity,
                lessonDetailLauncher,
                m_Shop.shop_id,
                "내주변 지도",
                if(hasPossibleTime)"true" else "false",
                if(m_Shop.marker_infos?.marker_ad == "Y") "marker" else ""
            )
        }
    }

    /**
     * A RESULT_OK from the shop detail reloads the data.
     */
    private fun onShopDetailResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            reloadShopList()
        }
    }

    /**
     * Logs the pin-ad click through the view model and analytics, then opens its url in
     * WebViewActivity, with type "internal" when UrlResolver.isInAppAuth accepts the url and
     * "outside" otherwise.
     */
    private fun onPinAdClicked(pinAd: PinAd) {
        viewModel.logBannerClickEvent("map_click_pin_ad_detail", "map_pin", pinAd.title.orEmpty(), pinAd.id ?: 0)
        val isInAppAuth = UrlResolver.isInAppAuth(pinAd.url)
        activity?.let { ctx ->
            AnalyticsTracker.logEvent(ctx, "map_click_pin_ad_detail", "title" to pinAd.title.orEmpty(), "id" to pinAd.id.toString())
            val urlType = if (isInAppAuth) "internal" else "outside"
            ctx.startActivity(AnkoInternals.createIntent(ctx, WebViewActivity::class.java, arrayOf(
                "EDATA_WEB_URL" to pinAd.url,
                "URL_TYPE" to urlType,
                "EDATA_TITLE" to ""
            )))
        }
    }

    /** A place picked in the search screen is shown on the map. */
    private fun onMapSearchResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { onLocationSelected(it) }
        }
    }

    /**
     * Moves the map to a place chosen elsewhere and selects what came with it. Missing coordinates
     * default to 0.0. The shop pick is cleared and the shop sheet collapses, 4 being
     * BottomSheetBehavior.STATE_COLLAPSED.
     */
    fun handleIntentExtras(intent: Intent?) {
        val lat = intent?.getDoubleExtra(IntentConsts.EDATA_SELECT_AREA_Y, 0.0) ?: 0.0
        val lng = intent?.getDoubleExtra(IntentConsts.EDATA_SELECT_AREA_X, 0.0) ?: 0.0
        val shopId = intent?.getStringExtra(IntentConsts.EDATA_SELECT_SHOP_ID)
        val instructorId =
            intent?.getIntExtra(IntentConsts.EDATA_SELECT_INSTRUCTOR_ID, 0) ?: 0
        val drivingRangeId = intent?.getStringExtra(IntentConsts.EDATA_SELECT_DRIVING_RANGE_ID)
        val viewType = intent?.getStringExtra(IntentConsts.EDATA_SEARCH_VIEW_TYPE)

        // Zoom in closer when a specific shop, instructor or driving range was selected
        val zoomLevel = when {
            // The camera jumps without animation, to zoom 16 when a shop, instructor or driving
            // range is named and to zoom 13 otherwise.
            !shopId.isNullOrEmpty() || instructorId > 0 || !drivingRangeId.isNullOrEmpty() ->
                16.0
            else ->
                13.0
        }

        naverMap?.moveCamera(com.naver.maps.map.CameraUpdate.scrollAndZoomTo(
            LatLng(lat, lng),
            zoomLevel
        ).animate(com.naver.maps.map.CameraAnimation.None, 0))

        closeSelectedShop()


        if(shopListBehavior.state != 4)shopListBehavior.state = 4

        // The container switches section by the first match: a shop or the shop view type, then an
        // instructor, then a driving range.
        if (!shopId.isNullOrEmpty() || viewType == IntentConsts.EDATA_SEARCH_VIEW_TYPE_SG) {
            (activity as? ContainerActivity)?.onScreenMoreButtonClicked()
        } else if (instructorId > 0 || viewType == IntentConsts.EDATA_SEARCH_VIEW_TYPE_LP) {
            (activity as? ContainerActivity)?.onInstructorMoreButtonClicked()
        } else if (!drivingRangeId.isNullOrEmpty() || viewType == IntentConsts.EDATA_SEARCH_VIEW_TYPE_DR) {
            (activity as? ContainerActivity)?.onDrivingRangeButtonClicked()
        }

        // After 500 ms the view model selects the searched driving range, or otherwise the shop
        // with the instructor id; a driving range id is checked first here, while a shop id comes
        // first in the section choice above.
        CoroutineScope(Dispatchers.IO).launch {
            delay(500L)
            if (!drivingRangeId.isNullOrEmpty()) {
                viewModel.selectSearchedDrivingRange(drivingRangeId, intent?.getStringExtra(IntentConsts.EDATA_SEARCH_VIEW_TYPE))
            } else if (!shopId.isNullOrEmpty()) {
                viewModel.selectSearchedShop(shopId, instructorId)
            }
        }

    }

    /**
     * Centers the camera at zoom 14. When the location source exists, it turns on follow tracking
     * if it is not already on.
     */
    private fun moveToLocation(lat: Double, lng: Double) {
        val currentPosition = LatLng(lat, lng)

        naverMap?.moveCamera(
            com.naver.maps.map.CameraUpdate.scrollAndZoomTo(currentPosition, 14.0)
        )

        if(::locationSource.isInitialized ) {

            if (naverMap?.locationTrackingMode != com.naver.maps.map.LocationTrackingMode.Follow)
                naverMap?.locationTrackingMode = com.naver.maps.map.LocationTrackingMode.Follow
        }
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /** The "request a shop here" button: the request is sent from the map and the dialog closes. */
    private fun openShopFromDialog(dialog: AlertDialog, view: View) {
        viewModel.onRequestOpenShopClicked(true)
        dialog.dismiss()
    }

    /**
     * Shows the non-cancellable dialog that offers to request a shop on the map. Both buttons
     * close it; the request button first sends the request. The transparent background and the 328
     * by 325 dp size are set after show().
     */
    private fun showShopDialog() {
        activity?.let { activity ->
            val dialogBinding = LayoutRequestOpenShopOnMapBinding.inflate(layoutInflater)

            val dialog = AlertDialog.Builder(activity)
                .setView(dialogBinding.root)
                .create()

            dialogBinding.exitButton.setOnClickListener { view_ ->
                dismissDialog(dialog, view_)
            }
            dialogBinding.requestOpenShopContainer.setOnClickListener { view_ ->
                openShopFromDialog(dialog, view_)
            }

            dialog.setCancelable(false)
            dialog.show()
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog.window?.setLayout(
                AppUtils.convertDpToPixel(328f, activity),
                AppUtils.convertDpToPixel(325f, activity)
            )
        }
    }

    /**
     * Subscribes the shop list, shop markers, pin ads, filter bar and cards to the view model.
     */
    private fun bindViewModel() {
        // The empty-list text updates 200 ms after each list, and only in the shop view.
        val disposable = ClickThrottle.toObservable(
            this,
            viewModel.shopListLiveData
        )
            .subscribeOn(Schedulers.io())
            .delay(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            .filter { it -> viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_SHOP }
            .map { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { shop ->
                    if (shop.size > 0) {
                        binding.listShopLayout.noShopCountTextView.setVisibility(View.GONE)
                    } else {
                        binding.listShopLayout.noShopCountTextView.setVisibility(View.VISIBLE)
                    }
                },
                { it.printStackTrace() }
            )
        viewDisposables += disposable

        // Ads come first, then the listed shops. An empty list makes the recycler fully
        // transparent instead of removing it; otherwise the list scrolls to the top 200 ms later.
        val displayedShopsDisposable = Observables.combineLatest(
            ClickThrottle.toObservable(
                this,
                viewModel.adsShopListLiveData
            ),
            ClickThrottle.toObservable(
                this,
                viewModel.shopListForListViewLiveData
            ))
            .subscribeOn(Schedulers.io())
            .throttleLast(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            .map { it.first + it.second }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { shop ->
                    screenTracker.submitList(shop)
                    if (shop.size == 0) {
                        binding.listShopLayout.listRecyclerView.setAlpha(0.0f)
                    } else {
                        binding.listShopLayout.listRecyclerView.setAlpha(1.0f)
                        binding.listShopLayout.listRecyclerView.postDelayed({
                            binding.listShopLayout.listRecyclerView.scrollToPosition(0)
                        }, 200)
                    }
                },
                { it.printStackTrace() }
            )
        viewDisposables += displayedShopsDisposable
        
        // When fresh shop data arrives outside a marker build, the selected shop's new copy
        // rebinds the card, so its bookable time follows the data.
        ClickThrottle.toObservable(
            this,
            viewModel.shopListLiveData
        )
        .subscribeOn(Schedulers.io())
            .filter { it -> !isBuildingMarkers }
            .throttleLast(200, java.util.concurrent.TimeUnit.MILLISECONDS)
            .map { it.filter { it.shop_id == selectedShop?.shop_id ?: "" } }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { instructor -> instructor.firstOrNull()?.let { bindShopOnMap(it) } },
            { it.printStackTrace() }
        ).let { viewDisposables += it }
        ClickThrottle.toObservable(this, viewModel.currentShopLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bindShopOnMap(it) }, { it.printStackTrace() })
            .let { viewDisposables += it }
        // The bar lists seven filter types with etc first. While the immediate filter is closed it
        // is left out, which leaves six.
        ClickThrottle.toObservable(this, viewModel.isOpenImmediateFilterLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ open ->
                filterAdapter.submitList(
                    listOf(
                        BookFilterType.FILTER_ETC,
                        BookFilterType.FILTER_IMMEDIATE,
                        BookFilterType.FILTER_DISCOUNT_COUPON,
                        BookFilterType.FILTER_TIME_SALE,
                        BookFilterType.FILTER_PAYABLE,
                        BookFilterType.FILTER_LEFT_HAND,
                        BookFilterType.FILTER_OPEN
                    ).filter {
                        // the immediate filter is listed only while it is open
                        return@filter open == true || it != BookFilterType.FILTER_IMMEDIATE
                    }
                )
            }, { it.printStackTrace() })
            .let { viewDisposables += it }
        // The current pin ad is bound at most once per 150 ms, and the last one in each window
        // wins.
        ClickThrottle.toObservable(this, viewModel.currentPinAdLiveData)
            .subscribeOn(Schedulers.io())
            .throttleLast(150, java.util.concurrent.TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("PIN_DEBUG bind current pin ad", it.title.toString())
                bindPinAd(it)
            }, { it.printStackTrace() })
            .let { viewDisposables += it }
        // Rebuilds all shop markers when the list changes. The build flag is taken in the filter,
        // so a list that arrives during a build is dropped. A shop gets the selected image when
        // its idx matches the current shop, which also becomes selectedShop. Shops are skipped
        // while there is no activity. doOnError releases the flag before retry resubscribes, up to
        // 3 times.
        ClickThrottle.toObservable(this, viewModel.shopListLiveData)
            .subscribeOn(Schedulers.io())
            .filter { it -> tryStartBuildingMarkers() }
            .map {
                isBuildingMarkers = true
                it.mapNotNull {
                    val isSelected = viewModel.currentShopLiveData.value?.idx == it.idx
                    if (isSelected) selectedShop = it
                    activity?.let { activity ->
                        val marker = getShopMarkerHelper(activity).convertShopToMarker(isSelected, it)
                        return@let Pair(isSelected, marker)
                    }
                }
            }
            .doOnError { isBuildingMarkers = false }
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // When the list view is not showing, the flag is released, the list reloaded and
                // the current markers are kept.
                if (viewModel.viewTypeLiveData.value != NearViewModel.ViewType.VIEW_TYPE_SHOP) {
                    isBuildingMarkers = false
                    reloadShopList()
                    return@subscribe
                }
                // release the old marker icons before detaching them from the map
                for (marker in markers) {
                    activity?.let { marker.icon.getBitmap(it)?.recycle() }
                    marker.map = null
                }
                markers.clear()
                // The marker built as selected becomes selectedMarker, and every new marker
                // reports its taps to onClick.
                it.forEach {
                    it?.second?.let { marker ->
                        marker.onClickListener = this@NearFragment
                        marker.map = naverMap
                        markers.add(marker)
                        if (it.first) selectedMarker =
                            marker
                    }
                }
                isBuildingMarkers = false
                if (viewModel.viewTypeLiveData.value != NearViewModel.ViewType.VIEW_TYPE_SHOP) {
                    reloadShopList()
                }
            }, {
                isBuildingMarkers = false
                it.printStackTrace()
            })
            .let { viewDisposables += it }

            // Rebuilds the pin-ad markers without the build flag. The pin ad whose id matches the
            // current one gets the selected image and becomes selectedPinAd and selectedMarker.
            // The old icons are recycled and detached first.
            viewModel.pinAdsListSubject.let { pinAdsList ->
                pinAdsList
                    .subscribeOn(Schedulers.io())
                    .map { it.mapNotNull { pinAd ->
                        val isSelected = viewModel.currentPinAdLiveData.value?.id == pinAd.id
                        if (isSelected) {
                            selectedPinAd = pinAd
                        }
                        return@mapNotNull activity?.let {
                            Pair(isSelected, getPinAdMarkerHelper().convertPinAdsToMarker(isSelected, pinAd))
                        }
                    } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            for (marker in pinAdMarkers) {
                                activity?.let { marker.icon.getBitmap(it)?.recycle() }
                                marker.map = null
                            }
                            pinAdMarkers.clear()
                            it.forEach {
                                it?.second?.let { marker ->
                                    marker.onClickListener = this@NearFragment
                                    marker.map = naverMap
                                    pinAdMarkers.add(marker)
                                    if(it.first == true) {
                                        selectedMarker = marker
                                    }
                                }
                            }
                        },
                        { it.printStackTrace() })
            }.let { viewDisposables += it }

        // The shop card is shown or hidden through FilterNavigator 50 ms after its visibility
        // changes; repeated values are ignored.
        ClickThrottle.toObservable(this, viewModel.currentShopVisibleLiveData)
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .delay(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visible ->
                if (visible) {
                    FilterNavigator.showCurrentShop(this)
                } else {
                    FilterNavigator.hideCurrentShop(this)
                }
            }, { it.printStackTrace() })
            .let { viewDisposables += it }

        // The coupon chip shows the selected coupon filter's text.
        ClickThrottle.toObservable(this, viewModel.instructorCouponFilterLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorCouponTextView.text = it.displayText
            }, { it.printStackTrace() })
            .let { viewDisposables += it }

        // Pin-ad card counterpart of the shop card subscription above.
        ClickThrottle.toObservable(this, viewModel.currentPinAdVisibleLiveData)
            .subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .delay(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visible ->
                if (visible) {
                    FilterNavigator.showCurrentPinAd(this)
                } else {
                    FilterNavigator.hideCurrentPinAd(this)
                }
            }, { it.printStackTrace() })
            .let { viewDisposables += it }
    }

    /**
     * Runs once the map is ready. It hides the zoom, tilt, compass and logo-click controls but
     * keeps rotation, and it listens for camera idle. A map tap closes the hour selector, clears
     * the shop pick and collapses the current view's list.
     */
    private fun setUpMapAndPermissions() {
        naverMap?.uiSettings?.apply {
            isZoomControlEnabled = false
            isTiltGesturesEnabled = false
            isCompassEnabled = false
            isLogoClickEnabled = false
            isRotateGesturesEnabled = true
        }

        naverMap?.addOnCameraIdleListener(this)
        naverMap?.setOnMapClickListener { point, latLng ->
            viewModel.onTupTimeClosedIfNeed()
            viewModel.setShopUnselected()
            when (viewModel.viewTypeLiveData.value) {
                NearViewModel.ViewType.VIEW_TYPE_SHOP -> {
                    if (shopListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                        shopListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                else -> {
                    when (viewModel.lessonViewTypeLiveData.value) {
                        NearViewModel.LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE -> {
                            if (lessonDrivingRangeListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                                lessonDrivingRangeListBehavior.state =
                                    BottomSheetBehavior.STATE_COLLAPSED
                            }
                        }

                        else -> {
                            if (lessonListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                                lessonListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            }
                            // In the instructor lesson type the selected-instructor sheet is
                            // hidden as well, which clears the pick through its callback.
                            if (selectedInstrcutorListBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
                                selectedInstrcutorListBehavior.state =
                                    BottomSheetBehavior.STATE_HIDDEN
                            }
                        }
                    }
                }
            }
        }

        val context = activity ?: return
        // The notification permission exists from Android 13 (TIRAMISU), so it is requested only
        // there, and only while it can still be requested and is not granted. The answer is logged
        // as "allow" or "later".
        if (TedPermission.canRequestPermission(context, POST_NOTIFICATIONS)
            && !TedPermission.isGranted(context, POST_NOTIFICATIONS)
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewDisposables += TedRx2Permission
                    .with(context)
                    .setDeniedTitle("알림 권한 허용이 필요해요")
                    .setDeniedMessage("설정 -> 권한에서 알림 권한을 허용해주세요.")
                    .setPermissions(POST_NOTIFICATIONS)
                    .request()
                    .subscribe(
                        {
                            activity?.let { activity ->
                                if (it.isGranted()) {
                                    AnalyticsTracker.logEvent(
                                        activity,
                                        "push_allow_popup_click",
                                        "source" to "main",
                                        "action" to "allow"
                                    )
                                } else {
                                    AnalyticsTracker.logEvent(
                                        activity,
                                        "push_allow_popup_click",
                                        "source" to "main",
                                        "action" to "later"
                                    )
                                }
                            }
                        },
                        { it.printStackTrace() },
                    )
            }
        }

        // Data loads whether or not location is granted; the location source is created only when
        // it is granted.
        val myLocationPermissionAction = { it: TedPermissionResult ->
            Log.d("CURRENT_DEBUG", "메인 초기화")
            viewModel.loadLocationAndData()
            if (it.isGranted()) {
                initLocationSource()

            }
        }

        viewDisposables += TedRx2Permission
            .with(context)
            .setDeniedTitle("위치 정보 권한 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 위치 정보 권한을 허용해주세요.")
            .setPermissions(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
            )
            .request()
            .subscribe(
                myLocationPermissionAction,
                { it.printStackTrace() },
            )
    }

    /**
     * Subscribes the lesson view, with its instructors and driving ranges, to the view model.
     * Errors are printed, and each subscription goes into viewDisposables.
     */
    private fun bindLessonViewModel() = with(viewModel) {
        // The etc chip is lit when left-hand only is on or a sex other than ALL is chosen.
        Observables.combineLatest(
            RxLiveData.toObservable(this@NearFragment, viewModel.selectedInstructorLeftHandOnlyLiveData),
            RxLiveData.toObservable(this@NearFragment, viewModel.selectedInstructorSexLiveData)
        )
            .subscribeOn(Schedulers.io())
            .map { (leftHand, sex) -> leftHand || sex != InstructorSexType.ALL }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                instructorFilterAdapter.setEtcSelected(it)
            }, ::println)
            .let(viewDisposables::add)

        // The floating filter dot follows the same rule, but only in the lesson view.
        Observables.combineLatest(
            RxLiveData.toObservable(this@NearFragment, viewModel.selectedInstructorLeftHandOnlyLiveData),
            RxLiveData.toObservable(this@NearFragment, viewModel.selectedInstructorSexLiveData),
            RxLiveData.toObservable(this@NearFragment, viewModel.viewTypeLiveData)
        )
            .subscribeOn(Schedulers.io())
            .map { (leftHand, sex, viewType) ->
                (leftHand || sex != InstructorSexType.ALL) &&
                        viewType == ViewType.VIEW_TYPE_INSTRUCTOR
            }
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.mapLessonLayout.instructorFloatingButtonContainer.instructorFloatingFilterSelectedImageView.visibility =
                    it
            }, ::println)
            .let(viewDisposables::add)

        // Only instructors whose is_open_shop is "Y" count. With none, the empty text replaces the
        // list. Runs only in the lesson view.
        RxLiveData.toObservable(this@NearFragment, viewModel.instructorListLiveData)
            .subscribeOn(Schedulers.io())
            .filter { viewModel.viewTypeLiveData.value == ViewType.VIEW_TYPE_INSTRUCTOR }
            .map { it.filter { instructor -> instructor.is_open_shop == "Y" } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.size > 0) {
                    binding.listLessonLayout.noShopCountTextView.visibility = View.GONE
                    binding.listLessonLayout.instructorListRecyclerView.visibility = View.VISIBLE
                } else {
                    binding.listLessonLayout.noShopCountTextView.visibility = View.VISIBLE
                    binding.listLessonLayout.instructorListRecyclerView.visibility = View.GONE
                }
            }, ::println).let(viewDisposables::add)


        // Submits a copy of the open instructors and, when there are any, scrolls to the top 200
        // ms later.
        RxLiveData.toObservable(this@NearFragment, viewModel.instructorListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.filter { instructor -> instructor.is_open_shop == "Y" } }
            .map { it.toList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                instructorAdapter.submitList(it)

                if (it.size != 0) {
                    binding.listLessonLayout.instructorListRecyclerView.postDelayed({
                        binding.listLessonLayout.instructorListRecyclerView.scrollToPosition(0)
                    }, 200)
                }
            }, ::println).let(viewDisposables::add)


        // Builds one marker per instructor group; only one marker build runs at a time.
        viewModel.instructorMapSubject
            .subscribeOn(Schedulers.io())
            .filter { tryStartBuildingMarkers() }
            .map {
                // Set before any marker is built so that list emissions arriving during this build
                // are dropped by the filter above rather than queued. It is cleared only on the
                // main thread, after the markers are placed, or when the build fails.
                isBuildingMarkers = true
                // The group whose key matches the current instructor's is built selected and
                // recorded in selectedInstructorId.
                it.map { entry ->
                    val isMarkerSelect =
                        viewModel.currentInstructorLiveData.value?.first == entry.key
                    if (isMarkerSelect) {
                        selectedInstructorId = entry.key
                    }
                    Pair(
                        isMarkerSelect,
                        getInstructorMarkerHelper().convertInstructorListToMarker(
                            isMarkerSelect,
                            entry.value
                        )
                    )
                }
            }
            .doOnError { isBuildingMarkers = false }
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Markers are placed only in the lesson view with the instructor type. Otherwise
                // the flag is released, the loading view hidden and the data reloaded, and the old
                // markers stay.
                if (viewModel.viewTypeLiveData.value == ViewType.VIEW_TYPE_INSTRUCTOR && viewModel.lessonViewTypeLiveData.value == LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {

                    // Free the old marker bitmaps before taking the markers off the map.
                    markers.forEach {
                        activity?.let { context ->
                            it.icon.getBitmap(context)?.recycle()
                        }
                        it.map = null
                    }
                    markers.clear()

                    // Every new marker reports taps to onClick, and the one built selected becomes
                    // selectedMarker.
                    it.forEach { pair: Pair<Boolean, Marker> ->
                        pair.second.let { marker1 ->
                            marker1.onClickListener = this@NearFragment
                            marker1.map = naverMap
                            markers.add(marker1)
                            if (pair.first) {
                                selectedMarker = marker1
                            }
                        }
                    }

                    // The loading view is hidden here as soon as the markers are placed.
                    binding.mapLoadingContainer.visibility = View.GONE

                    isBuildingMarkers = false

                    if (viewModel.viewTypeLiveData.value != ViewType.VIEW_TYPE_INSTRUCTOR || viewModel.lessonViewTypeLiveData.value != LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
                        reloadShopList()
                    }
                } else {
                    isBuildingMarkers = false
                    binding.mapLoadingContainer.visibility = View.GONE
                    reloadShopList()
                }

            }, {
                Log.d("INSTRUCTOR_DEBUG", "리스트에서 에러")
                isBuildingMarkers = false
                reloadShopList()
            }).let(viewDisposables::add)



        // Every change of the current range rebinds the range card.
        RxLiveData.toObservable(this@NearFragment, viewModel.currentLessonDrivingRangeLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showLessonDrivingRange(it)
            }, ::println).let(viewDisposables::add)

        // The list divider shows when there is at least one open range.
        RxLiveData.toObservable(this@NearFragment, viewModel.lessonDrivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                it.filter { shop -> shop.is_open_shop == "Y" }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                drivingRangeAdapter2.showDivider = it.size > 0
            }, ::println).let(viewDisposables::add)


        // The cheapest monthly price fills both pass banners; for example, 9 gives a text starting
        // "월 9만원대로".
        RxLiveData.toObservable(this@NearFragment, viewModel.drivingRangeMinPriceLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val viewMoneyPriceString =
                    "월 " + it + "만원대로 모든 연습장을 자유롭게!"
                binding.listLessonDrivingRangeLayout.lessonDrivingRangeListBannerTextView.text =
                    viewMoneyPriceString
                binding.mapLessonLayout.lessonDrivingRangeBannerTextView.text = viewMoneyPriceString
            }, ::println).let(viewDisposables::add)

        // The range card is shown or hidden with the last value of each 50 ms.
        RxLiveData.toObservable(this@NearFragment, viewModel.currentLessonDrivingRangeVisibleLiveData)
            .subscribeOn(Schedulers.io())
            .throttleLast(50, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visible ->
                if (visible) {
                    FilterNavigator.showCurrentLessonDrivingRange(this@NearFragment)
                } else {
                    FilterNavigator.hideCurrentLessonDrivingRange(this@NearFragment)
                }
            }, ::println).let(viewDisposables::add)

        // Copied into a mutable list so that submitInstructorList can append its trailing item;
        // throttled to the last pair of each 100 ms.
        RxLiveData.toObservable(this@NearFragment, viewModel.currentInstructorLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                Pair(it.first, it.second.toMutableList())
            }
            .throttleLast(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                Log.d("INSTRUCTOR_DEBUG", pair.toString())
                submitInstructorList(pair)
            }, ::println).let(viewDisposables::add)

        // The selected-instructor card is shown or hidden 150 ms after each change.
        RxLiveData.toObservable(this@NearFragment, viewModel.currentInstructorVisibleLiveData)
            .subscribeOn(Schedulers.io())
            .delay(150, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("LESSON_STATE_DEBUG", "current instructor visible : $it")
                if (it) {
                    FilterNavigator.showCurrentInstructor(this@NearFragment)
                } else {
                    FilterNavigator.hideCurrentInstructor(this@NearFragment)
                }
            }, ::println).let(viewDisposables::add)

        // Zooms the map once, the first time the view types allow it.
        Observables.combineLatest(
            RxLiveData.toObservable(this@NearFragment, viewModel.viewTypeLiveData),
            RxLiveData.toObservable(this@NearFragment, viewModel.lessonViewTypeLiveData)
        )
            .subscribeOn(Schedulers.io())
            .filter { (viewType, lessonType) -> viewType != ViewType.VIEW_TYPE_INSTRUCTOR || lessonType == LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE }
            .filter { !initialZoomDone }
            .delay(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Also half-expands the driving range list, then sets zoom 12 without animation.
                initialZoomDone = true
                if (lessonDrivingRangeListBehavior.state != BottomSheetBehavior.STATE_HALF_EXPANDED) {
                    lessonDrivingRangeListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }

                naverMap?.moveCamera(CameraUpdate.zoomTo(12.0).animate(CameraAnimation.None, 0))
            }, ::println).let(viewDisposables::add)



        // The lesson top bar is redrawn from the coupon flag, the lesson type and the subscription
        // info, using the last values of each 200 ms, and the card cap is updated afterwards.
        Observables.combineLatest(
            isUpdateSubject.distinctUntilChanged(),
            RxLiveData.toObservable(this@NearFragment, viewModel.lessonViewTypeLiveData),
            RxLiveData.toObservable(this@NearFragment, viewModel.subscribeInfoLiveData)
        )
            .subscribeOn(Schedulers.io())
            .throttleLast(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("VIEW_TYPE_DEBUG_LESSON:", it.second.toString())
                updateLessonTypeUi(it.first, it.second, it.third)
                updateInstructorContainerHeight()
            }, ::println).let(viewDisposables::add)


        // The driving range list is filled and scrolled to the top 200 ms later.
        RxLiveData.toObservable(this@NearFragment, viewModel.lessonDrivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                drivingRangeAdapter2.submitList(it)

                binding.listLessonDrivingRangeLayout.instructorListRecyclerView.postDelayed({
                    binding.listLessonDrivingRangeLayout.instructorListRecyclerView.scrollToPosition(0)
                }, 200)
            }, ::println).let(viewDisposables::add)


        // Builds one marker per driving range; only one marker build runs at a time.
        RxLiveData.toObservable(this@NearFragment, viewModel.lessonDrivingRangeListLiveData)
            .subscribeOn(Schedulers.io())
            .filter { tryStartBuildingMarkers() }
            .map {
                // Ranges are matched to the current range by shop_id; the match is built selected
                // and recorded in selectedDrivingRange.
                isBuildingMarkers = true
                it.map { shop ->
                    val isMarkerSelect = viewModel.currentLessonDrivingRangeLiveData.value?.shop_id == shop.shop_id
                    if (isMarkerSelect) {
                        selectedDrivingRange = shop
                    }
                    Pair(
                        isMarkerSelect,
                        getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(
                            isMarkerSelect,
                            shop
                        )
                    )
                }
            }
            .doOnError { isBuildingMarkers = false }
            .retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it->
                if (viewModel.viewTypeLiveData.value != ViewType.VIEW_TYPE_INSTRUCTOR || viewModel.lessonViewTypeLiveData.value != LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE) {
                    // Outside the driving range type the build is discarded, the flag released and
                    // the data reloaded, and the old markers stay.
                    isBuildingMarkers = false
                    reloadShopList()
                    return@subscribe
                }

                // Free the old marker bitmaps before taking the markers off the map.
                markers.forEach {
                    activity?.let { context ->
                        it.icon.getBitmap(context)?.recycle()
                    }
                    it.map = null
                }

                markers.clear()

                it.forEachIndexed { _, pair ->
                    pair?.second?.let { marker1 ->
                        marker1.onClickListener = this@NearFragment
                        marker1.map = naverMap
                        markers.add(marker1)
                        if (pair.first) {
                            selectedMarker = marker1
                        }
                    }
                }

                isBuildingMarkers = false

                if (viewModel.viewTypeLiveData.value != ViewType.VIEW_TYPE_INSTRUCTOR || viewModel.lessonViewTypeLiveData.value != LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE) {
                    reloadShopList()
                }
            }, {
                isBuildingMarkers = false
                println(it)
            }).let(viewDisposables::add)
    }

    /**
     * Gives the map a FusedLocationSource made with this fragment and a request code; its
     * permission results come back through onRequestPermissionsResult.
     */
    private fun initLocationSource() {
        val source = FusedLocationSource(this, 2130)
        locationSource = source
        naverMap?.locationSource = source
    }

    // Each helper passes the callback value on to the given function.

    private fun setupViews() {
        // Wires the map fragment, recyclers, sheets and click streams, then starts the view model.
        // Runs last in onCreateView, because it needs the four sheet behaviors made there.
        this.lifecycle.addObserver(viewModel)

        val fm = childFragmentManager
        // After recreation the child map fragment is found and reused; otherwise a new one is
        // added. getMapAsync ends in onMapReady.
        val mapFragment = fm.findFragmentById(com.melterio.quaberex.R.id.naverMapFragment) as MapFragment?
            ?: MapFragment.newInstance().also {
                fm.beginTransaction().add(com.melterio.quaberex.R.id.naverMapFragment, it).commit()
            }
        mapFragment?.getMapAsync(this)

        // Sales builds show a text filter whose trimmed text goes to the view model, the last text
        // of each second; other builds hide it.
        if (AppUtils.isSalesBuild()) {
            binding.mapShopLayout.salesManFilterEditText.visibility = View.VISIBLE
            viewDisposables += binding.mapShopLayout.salesManFilterEditText.textChanges()
                .throttleLast(1 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        viewModel.onSalesManFilterTextView(binding.mapShopLayout.salesManFilterEditText.text.toString().trim())
                    },
                    {})
        } else {
            binding.mapShopLayout.salesManFilterEditText.visibility = View.GONE
        }

        // 장비필터
        binding.listLessonDrivingRangeLayout.instructorOrderingRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            adapter = this@NearFragment.drivingRangeFilterAdapter
        }
        binding.listLessonLayout.instructorFilterRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            adapter = this@NearFragment.instructorFilterAdapter
        }
        binding.instructorOnMapItem.selectedInstructorRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@NearFragment.instructorAdapter2
            // Item animations are off for this recycler, as they are for the three list recyclers
            // below.
            itemAnimator = null
        }

        binding.listShopLayout.filterRecyclerView
            .apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = this@NearFragment.shopFilterAdapter
            }

        binding.shopTopBarContainer.shopFilterRecyclerView
            .apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = this@NearFragment.filterAdapter
            }

        binding.listShopLayout.listRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@NearFragment.screenTracker
            itemAnimator = null
        }

        binding.listLessonDrivingRangeLayout.instructorListRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@NearFragment.drivingRangeAdapter2
            itemAnimator = null
        }

        binding.listLessonLayout.instructorListRecyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@NearFragment.instructorAdapter
            itemAnimator = null
        }

        // Each list sheet gets a BottomSheetController over the root container, with its list
        // recycler added through addControl before create().
        BottomSheetController(
            binding.nearContainer,
            this.shopListBehavior,
            binding.listShopLayout.mapBottomListContainer
        ).apply {
            addControl(binding.listShopLayout.listRecyclerView)
            create()
        }
        BottomSheetController(
            binding.nearContainer,
            this.lessonListBehavior,
            binding.listLessonLayout.listLessonLayout
        ).apply {
            addControl(binding.listLessonLayout.instructorListRecyclerView)
            create()
        }
        BottomSheetController(
            binding.nearContainer,
            this.lessonDrivingRangeListBehavior,
            binding.listLessonDrivingRangeLayout.listLessonDrivingRangeLayout
        ).apply {
            addControl(binding.listLessonDrivingRangeLayout.instructorListRecyclerView)
            create()
        }

        binding.shopTopBarContainer.detailTimeSelectOnMapLayout.detailTimeRecyclerView
            .apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = this@NearFragment.detailTimeAdapter
            }

        binding.shopTopBarContainer.detailTimeSelectOnMapLayout.dayRecyclerView
            .apply {
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                adapter = this@NearFragment.dayAdapter
            }

        // Each click stream below comes from ClickThrottle.throttleClick and switches to the main
        // thread before its handler runs.
        viewDisposables += ClickThrottle.throttleClick(binding.listLessonDrivingRangeLayout.lessonDrivingRangeBannerContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::openSubscribePass, ::printSubscribePassError)

        viewDisposables += ClickThrottle.throttleClick(binding.lessonFakeView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::discardShopEvent, {})

        // A click on the shop list's handle toggles the list between fully open and collapsed.
        viewDisposables += ClickThrottle.throttleClick(binding.listShopLayout.mapBottomListContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::relayToggleEvent, {})

        viewDisposables += ClickThrottle.throttleClick(binding.instructorOnMapItem.selectedInstructorContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::relayViewModeEvent, {})

        // Touches on the selected-instructor card are taken and dropped.
        viewDisposables += binding.instructorOnMapItem.selectedInstructorContainer.touches()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::discardPinEvent, {})

        viewDisposables += ClickThrottle.throttleClick(binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorCouponContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showCouponFilterSheet, ::printCouponFilterError)


        viewDisposables += ClickThrottle.throttleClick(binding.mapLessonLayout.quaberexPassContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::openSubscribePassFromMap, ::printMapSubscribePassError)

        viewDisposables += ClickThrottle.throttleClick(binding.mapLessonLayout.customLessonContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::openCustomLessonList, ::printCustomLessonListError)


        // All three current-location buttons reload the location and the data.
        viewDisposables += ClickThrottle.throttleClick(binding.mapLessonLayout.instructorFloatingButtonContainer.goToCurrentLocationButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::goToCurrentLocationFromMap, {})
        viewDisposables += ClickThrottle.throttleClick(binding.mapLessonLayout.lessonDrivingRangeFloatingButtonContainer.goToCurrentLocationButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::goToCurrentLocationFromList, {})
        viewDisposables += ClickThrottle.throttleClick(binding.mapShopLayout.shopCurrentLocationContainer.goToCurrentLocationButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::goToCurrentLocationFromSearch, {})

        // /////////////////////////////////////////////////////////////////////////////////////////
        // 전체 클릭
        // /////////////////////////////////////////////////////////////////////////////////////////
        // Shop
        viewDisposables += ClickThrottle.throttleClick(binding.shopTopBarContainer.mapShopTopBarLayout.root)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::ignoreTap, ::printShopTopBarError)


        viewDisposables += ClickThrottle.throttleClick(binding.mapButtonOnShopListContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::closeListCallback, ::printCloseListError)
        // Lesson
        viewDisposables += ClickThrottle.throttleClick(binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorSearchButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::launchInstructorSearch, ::printInstructorSearchError)

        // Search
        viewDisposables += ClickThrottle.throttleClick(binding.shopTopBarContainer.mapShopTopBarLayout.searchContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::launchShopSearch, ::printShopSearchError)


        viewDisposables += ClickThrottle.throttleClick(binding.shopTopBarContainer.detailTimeSelectOnMapLayout.root)
            .subscribe(::ignoreTap, ::printTimeSelectError)
        // The hour button opens or closes the hour selector through the view model.
        viewDisposables += ClickThrottle.throttleClick(binding.shopTopBarContainer.mapShopTopBarLayout.tupTimeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleTupTimeClick, {})


        viewDisposables += ClickThrottle.throttleClick(binding.shopTopBarContainer.mapShopTopBarLayout.deleteButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleKeyWordSearch, {})

        // Lesson
        viewDisposables += ClickThrottle.throttleClick(binding.lessonTopBarContainer.mapInstructorTopBarLayout.instructorDeleteButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::handleInstructorKeyWordSearch, ::printInstructorKeywordSearchError)


        // /////////////////////////////////////////////////////////////////////////////////////////



        selectedInstrcutorListBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Hiding the selected-instructor sheet clears the selection and brings back the lesson
            // list of the current view type. Any other state hides that list, so the card and the
            // list are never shown together.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    viewModel.setInstructorUnselected()
                    updateLessonLayoutVisibility()
                } else {
                    binding.listLessonLayout.listLessonLayout.visibility = View.GONE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        setShopListBottomSheetBehavior(this)
        setLessonDrivingRangeListBottomSheetBehavior(this)
        setInstructorListBottomSheetBehavior(this)


        // The etc chip of the shop filter bar is lit by ShopFilterCombiner over these eight
        // streams, passed in the order it expects.
        viewDisposables += io.reactivex.Observable.combineLatest(
            ClickThrottle.toObservable(this, viewModel.simulatorFilterListLiveData),
            ClickThrottle.toObservable(this, viewModel.optionFilterListLiveData),
            ClickThrottle.toObservable(this, viewModel.viewTypeLiveData),
            ClickThrottle.toObservable(this, viewModel.shopImmediateFilterLiveData),
            ClickThrottle.toObservable(this, viewModel.shopPayableFilterLiveData),
            ClickThrottle.toObservable(this, viewModel.shopDiscountCouponFilterLiveData),
            ClickThrottle.toObservable(this, viewModel.shopTimeSaleFilterLiveData),
            ClickThrottle.toObservable(this, viewModel.shopOpenFilterLiveData),
            ShopFilterCombiner()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    filterAdapter.setEtcSelected(it as Boolean)
                },
                ::printShopFilterError
            )

        viewDisposables += ClickThrottle
            .toObservable(this, viewModel.lessonDrivingRangeImmediateBookFilterLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::updateImmediateBookableFilter, ::printImmediateBookFilterError)
        // A driving range filter counts as on when callToBoolean says so; that lights both the
        // floating filter dot and the etc chip.
        viewDisposables += Observables.combineLatest(
            ClickThrottle.toObservable(this, viewModel.lessonDrivingRangeMachineFilterListLiveData),
            ClickThrottle.toObservable(this, viewModel.lessonDrivingRangeOptionFilterListLiveData)
        )
            .subscribeOn(Schedulers.io())
            .map(::callToBoolean)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.mapLessonLayout.lessonDrivingRangeFloatingButtonContainer.instructorFloatingFilterSelectedImageView.visibility =
                        toVisible(it)
                    drivingRangeFilterAdapter.setEtcSelected(it)
                },
                ::dispatchResult
            )


        // The floating filter buttons open the instructor or driving range filter screens.
        viewDisposables += ClickThrottle.throttleClick(binding.mapLessonLayout.instructorFloatingButtonContainer.floatingFilterContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::openInstructorFilter, ::acceptCategoryChange)

        viewDisposables += ClickThrottle.throttleClick(binding.mapLessonLayout.lessonDrivingRangeFloatingButtonContainer.floatingFilterContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::openDrivingRangeFilter, ::acceptPermission)


        // The tab clicks switch the lesson type; both are ignored while the view model's
        // getIsUpdate is true.
        viewDisposables += ClickThrottle.throttleClick(binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonDrivingRangeContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onDrivingRangeViewSelected, ::observeMarkerSelect)


        viewDisposables += ClickThrottle.throttleClick(binding.lessonTopBarContainer.mapInstructorTopBarLayout.lessonViewTypeSelectorLayout.lessonInstructorContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onInstructorTabSelected, ::observeLoadingState)


        // Starts the view model after all observers and click handlers are wired.
        viewModel.init()

        // Repeats the card cap after 1 s, by which time the frame has a measured height.
        binding.root?.postDelayed(
            {
                updateInstructorContainerHeight()
            },
            1000
        )
    }

    /**
     * Names the current view for callers: "shop" in the shop view, otherwise "instructor" for the
     * instructor type and "driving_range" for any other lesson type.
     */
    fun getViewType() = if(viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_SHOP) {
        "shop"
    } else if (viewModel.lessonViewTypeLiveData.value == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
        "instructor"
    } else {
        "driving_range"
    }

    internal fun isBottomSheetMoving(): Boolean = bottomSheetMoving


    /**
     * Collapses every list that is not already collapsed.
     */
    fun closeAllList(){
        if(shopListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED){
            shopListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        if(lessonListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED){
            lessonListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        if(lessonDrivingRangeListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED){
            lessonDrivingRangeListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Drops every selection at once. It collapses the shop list, detaches the selected marker
     * without restoring its unselected image, and clears the remembered picks and the view model's
     * shop pick. The detached marker stays in markers.
     */
    internal fun closeCurrentSelected() {
        shopListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        selectedMarker?.map = null
        selectedMarker = null
        selectedInstructorId = null
        selectedDrivingRange = null
        selectedShop = null
        viewModel.setShopUnselected()
    }

    /**
     * Open means fully expanded; half height counts as not open.
     */
    fun isInstructorListOpened() : Boolean{
        return if(viewModel.lessonViewTypeLiveData.value == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR){
            lessonListBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        } else {
            lessonDrivingRangeListBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun isShopListOpened(): Boolean = shopListBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    /**
     * Exposes the coupon-mode subject, so other code can push values into the lesson tab redraw.
     */
    internal fun isLessonListOpenSubject(): Subject<Boolean> = isUpdateSubject

    /**
     * Brings the current lesson list back to half height rather than collapsing it.
     */
    fun closeLessonList(){
        if(viewModel.lessonViewTypeLiveData.value == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) lessonListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        else lessonDrivingRangeListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    fun closeShopList() {
        shopListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    /**
     * Makes the binding and the four sheet behaviors, then subscribes and wires the views in that
     * order. The behaviors must exist first because the observers and setupViews read them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        binding = MapFragmentBinding.inflate(inflater)

        shopListBehavior = KBottomSheetBehavior.from(binding.listShopLayout.mapBottomListContainer)
        shopListBehavior.apply {
            isFitToContents = false
            // The sheet rests half-expanded at 40% of the parent. Without an activity, the
            // expanded offset keeps its default.
            halfExpandedRatio = 0.4f
            activity?.let {
                expandedOffset = AppUtils.dpToPx(it, 146f).toInt()
            }
        }

        lessonListBehavior = KBottomSheetBehavior.from(binding.listLessonLayout.listLessonLayout)


        lessonListBehavior.apply {
            isFitToContents = false
            halfExpandedRatio = 0.45f
            activity?.let{
                expandedOffset = AppUtils.dpToPx(it, 146f).toInt()
            }
        }

        lessonDrivingRangeListBehavior = KBottomSheetBehavior.from(binding.listLessonDrivingRangeLayout.listLessonDrivingRangeLayout)

        lessonDrivingRangeListBehavior.apply {
            isFitToContents = false
            halfExpandedRatio = 0.45f
            activity?.let{
                expandedOffset = AppUtils.dpToPx(it, 146f).toInt()
            }
        }

        selectedInstrcutorListBehavior = BottomSheetBehavior.from(binding.instructorOnMapItem.selectedInstructorContainer)

        selectedInstrcutorListBehavior.apply {
            // Hiding this sheet goes straight to hidden without stopping at collapsed; it starts
            // hidden, until a pick shows it.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }

        bindViewModelObservers()
        bindViewModel()
        bindLessonViewModel()
        setupViews()

        return binding.root
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the composite usable, so the next view's
        // subscriptions can be added to it.
        viewDisposables.clear()
        // A marker build cancelled above never clears the flag itself; a new view builds again.
        isBuildingMarkers = false
        super.onDestroyView()
    }

    /**
     * Each time the fragment is shown again, the status bar is made translucent with
     * light-background icons.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            activity?.run {
                StatusBarCompat.translucentStatusBar(this, true)
                StatusBarCompat.changeToLightStatusBar(this)
            }
        }
    }

    // The click and stream handlers the subscriptions in setUpViews name.

    private fun openSubscribePass(event: Any) = openSubscribePassMain()

    private fun openSubscribePassFromMap(event: Any) = openSubscribePassMain()

    /** Clicks on views that only shield the map below them are taken and dropped. */
    private fun discardShopEvent(event: Any) {}

    private fun discardPinEvent(event: Any) {}

    private fun relayViewModeEvent(event: Any) {}

    private fun ignoreTap(event: Any) {}

    /** A tap on the shop list's handle opens the list fully, or folds it back when it is open. */
    private fun relayToggleEvent(event: Any) {
        shopListBehavior.state = if (shopListBehavior.state == BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
    }

    private fun showCouponFilterSheet(event: Any) = FilterNavigator.showInstructorCouponFilterBottomSheet(this)

    private fun goToCurrentLocationFromMap(event: Any) = viewModel.loadLocationAndData()

    private fun goToCurrentLocationFromList(event: Any) = viewModel.loadLocationAndData()

    private fun goToCurrentLocationFromSearch(event: Any) = viewModel.loadLocationAndData()

    private fun handleTupTimeClick(event: Any) = viewModel.onTupTimeClicked()

    /** The delete button of the shop search bar clears the keyword and reloads the list. */
    private fun handleKeyWordSearch(event: Any) = viewModel.onKeyWordSearched("", "", "")

    private fun handleInstructorKeyWordSearch(event: Any) = viewModel.onInstructorKeyWordSearched("", "", "")

    private fun updateImmediateBookableFilter(immediateBookable: Boolean) =
        drivingRangeFilterAdapter.setImmediateBookableSelected(immediateBookable)

    /** A driving-range filter is on when some machines (not all) or any option are chosen. */
    private fun callToBoolean(filters: Pair<List<String>, List<String>>): Boolean =
        (filters.first.isNotEmpty() && filters.first.size != AppUtils.drivingRangeMachineTypeList.size) ||
            filters.second.isNotEmpty()

    private fun openInstructorFilter(event: Any) = FilterNavigator.startInstructorEtcFilter(this)

    private fun openDrivingRangeFilter(event: Any) = FilterNavigator.startDrivingRangeEtcFilter(this)

    /**
     * Switches the lesson type to instructors, collapsing the driving range list and clearing the
     * shop pick, unless the view model reports an update in progress.
     */
    private fun onInstructorTabSelected(event: Any) {
        if (viewModel.getIsUpdate()) return

        if (lessonDrivingRangeListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            lessonDrivingRangeListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        viewModel.setShopUnselected()
        viewModel.onLessonViewTypeClicked(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR)
    }

    private fun printSubscribePassError(t: Throwable) = t.printStackTrace()
    private fun printCouponFilterError(t: Throwable) = t.printStackTrace()
    private fun printMapSubscribePassError(t: Throwable) = t.printStackTrace()
    private fun printCustomLessonListError(t: Throwable) = t.printStackTrace()
    private fun printShopTopBarError(t: Throwable) = t.printStackTrace()
    private fun printCloseListError(t: Throwable) = t.printStackTrace()
    private fun printInstructorSearchError(t: Throwable) = t.printStackTrace()
    private fun printShopSearchError(t: Throwable) = t.printStackTrace()
    private fun printTimeSelectError(t: Throwable) = t.printStackTrace()
    private fun printInstructorKeywordSearchError(t: Throwable) = t.printStackTrace()
    private fun printShopFilterError(t: Throwable) = t.printStackTrace()
    private fun printImmediateBookFilterError(t: Throwable) = t.printStackTrace()
    private fun dispatchResult(t: Throwable) = t.printStackTrace()
    private fun acceptCategoryChange(t: Throwable) = t.printStackTrace()
    private fun acceptPermission(t: Throwable) = t.printStackTrace()
    private fun observeMarkerSelect(t: Throwable) = t.printStackTrace()
    private fun observeLoadingState(t: Throwable) = t.printStackTrace()

    /**
     * Driving range counterpart of onInstructorTabSelected.
     */
    private fun onDrivingRangeViewSelected(it: Unit){
        if(viewModel.getIsUpdate())return

        if(lessonListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED){
            lessonListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        viewModel.setShopUnselected()
        viewModel.onLessonViewTypeClicked(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE)
    }

    /**
     * The map is stored before setUpMapAndPermissions runs, because that method reads it.
     */
    override fun onMapReady(naverMap : NaverMap) {
        this.naverMap = naverMap
        setUpMapAndPermissions();
    }


    /**
     * Loads data for a new camera position when the camera stops. It does nothing during a marker
     * build or while the sheet flag is set.
     */
    override fun onCameraIdle() {
        if(isBuildingMarkers)return
        if(bottomSheetMoving)return
        // Positions are rounded to two decimals, for example 37.4979 to 37.5. Only a rounded move
        // of at least 1 by convertPositionToDistance reloads. The radius comes from the visible
        // bounds through AppUtils.toRadius, or 14.0 without bounds. The query uses the unrounded
        // target, while the rounded one is remembered.
        naverMap?.cameraPosition?.target?.let {
            // Positions are compared rounded to two decimals
            val newLatitude = (it.latitude * 100).roundToInt() / 100.0
            val newLongitude = (it.longitude * 100).roundToInt() / 100.0
            Log.d("DISTANCE_DEBUG", AppUtils.convertPositionToDistance(lastQueriedLatitude, lastQueriedLongitude, newLatitude, newLongitude).toString())
            if (AppUtils.convertPositionToDistance(lastQueriedLatitude, lastQueriedLongitude, newLatitude, newLongitude) >= 1) {
                viewModel.onRadiusChanged(naverMap?.contentBounds?.let { bounds -> AppUtils.toRadius(bounds) } ?: 14.0)
                viewModel.loadDataInCurrentLocation(Pair(it.latitude, it.longitude))
                lastQueriedLatitude = newLatitude
                lastQueriedLongitude = newLongitude
            }
        }
    }

    fun closeSelectedInstructorList(){
        viewModel.setInstructorUnselected()
    }


    fun closeSelectedShop(){
        viewModel.setShopUnselected()
    }

    /**
     * Routes marker taps and always returns true, so the map treats each tap as handled. Taps are
     * ignored during a marker build, on overlays that are not markers and on the selected marker.
     * A pin ad clears the shop pick or the instructor selection, releases the old pin-ad
     * selection, then selects. A list marker releases the old pin ad and hides its card; the shop
     * view then swaps the shop selection at once, and the lesson view goes through
     * releaseSelectedMarker.
     */
    override fun onClick(overLay: Overlay): Boolean {

        if(isBuildingMarkers)return true

        val marker = overLay as? Marker ?: return true

        if (marker == selectedMarker) {
            return true
        }

        if(marker in pinAdMarkers) {
            if(viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_SHOP) {

                viewModel.setShopUnselected()

                releaseSelectedPinAdMarker { handlePinMarkerClick(marker) }
            } else if (viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_INSTRUCTOR) {
                clearInstructorSelection {
                    releaseSelectedPinAdMarker {
                        handlePinMarkerClick(marker)
                    }
                }
            }
        } else {
            if(viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_SHOP) {
                releaseSelectedPinAdMarker {
                    viewModel.hidePinAdUnselected()
                    releaseSelectedShopMarker()
                    onShopMarkerClicked(marker)

                }
            } else if (viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_INSTRUCTOR){

                releaseSelectedPinAdMarker {
                    viewModel.hidePinAdUnselected()
                    releaseSelectedMarker(marker)
                }
            }
        }

        return true
    }

    fun onGoToTestLocation() {
        moveToLocation(36.2028883,125.9779732)
    }


    /**
     * True when the current pin ad has an id of 0 or more. Otherwise it is the visibility of the
     * current view's card, false when unknown.
     */
    val isShopSelected: Boolean get() {
        return if(viewModel.currentPinAdLiveData.value?.id != null
        && (viewModel.currentPinAdLiveData.value?.id ?: -1) > -1){
            true
        } else {
            if(viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_SHOP) {
                viewModel.currentShopVisibleLiveData.value ?: false
            } else {
                if(viewModel.lessonViewTypeLiveData.value == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
                    viewModel.currentInstructorVisibleLiveData.value ?: false
                } else {
                    viewModel.currentLessonDrivingRangeVisibleLiveData.value ?: false
                }
            }
        }
    }

    /**
     * Whether the pin-ad card is showing; false when unknown.
     */
    val isPinAdsSelected: Boolean get() {
        return viewModel.currentPinAdVisibleLiveData.value ?: false
    }

    fun closePinAds() {
        viewModel.hidePinAdUnselected()
    }

    /**
     * Whether the hour selector is open; false when unknown.
     */
    fun isTimeSelectOpened() = viewModel.isTimeSelectOpenLiveData.value ?: false

    fun closeTimeSelect() {
        viewModel.onTupTimeClosedIfNeed()
    }

    /**
     * Handles a place picked in search. With no map yet, it waits 2 s once and then handles the
     * place on the main thread. If the map is still missing then, the camera move is skipped but
     * the rest runs.
     */
    internal fun onLocationSelected(data: Intent) {

        if (naverMap == null) {

            // The map is not ready yet, so retry after a short delay on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                delay(2000)
                CoroutineScope(Dispatchers.Main).launch {
                    handleIntentExtras(data)
                }
            }

        } else {
            handleIntentExtras(data)
        }
    }


    /**
     * Results go to the location source first. When it takes them and is not active, tracking is
     * turned off. Results it does not take go to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (::locationSource.isInitialized && locationSource.onRequestPermissionsResult(
                requestCode, permissions, grantResults
            )
        ) {
            if (!locationSource.isActivated) { // 권한 거부됨
                naverMap?.locationTrackingMode = LocationTrackingMode.None
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Each resume refreshes the dates and starts the view model's timer.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshDate()
        viewModel.onStartTimer()

    }


    /**
     * Drops the marker builders, so they are made again from the activity after a restart; the
     * markers themselves stay.
     */
    override fun onStop() {
        super.onStop()
        // marker cleanup
        lessonCache = null
        adapter = null
        drivingRangeAdapter = null
        markerHelper = null
    }

    /**
     * Central reload: asks the view model for data around the camera target. It is skipped during
     * a marker build, so a build that ends with a reload must release the flag first. Without a
     * map it does nothing.
     */
    internal fun reloadShopList() {
        if (isBuildingMarkers) return
        naverMap?.cameraPosition?.target
            ?.let { viewModel.loadDataInCurrentLocation(Pair(it.latitude, it.longitude)) }
    }

    fun setInstructorFilter(filter: String) {
        viewModel.onInstructorFilterSelected(filter)
    }

    /**
     * Switches to the lesson view, changes the lesson type when one is given, and loads data
     * around the camera target without the build-flag check of reloadShopList.
     */
    fun setViewTypeInstructor(type: NearViewModel.LessonViewType?) {
        // ViewModel에 강사 모드 설정
        Log.d("CURRENT_DEBUG", "setViewTypeInstructor")
        viewModel.setViewTypeInstructor()
        type?.let { viewModel.onLessonViewTypeClicked(it) }
        naverMap?.cameraPosition?.target
            ?.let { viewModel.loadDataInCurrentLocation(Pair(it.latitude, it.longitude)) }
    }

    /**
     * Shop-view counterpart of setViewTypeInstructor, loading around the camera target the same
     * way.
     */
    fun setViewTypeShop() {
        // ViewModel에 골프장 모드 설정
        Log.d("CURRENT_DEBUG", "setViewTypeShop")
        viewModel.setViewTypeShop()
        naverMap?.cameraPosition?.target
            ?.let { viewModel.loadDataInCurrentLocation(Pair(it.latitude, it.longitude)) }
    }

}
