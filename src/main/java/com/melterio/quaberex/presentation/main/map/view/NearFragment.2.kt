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
import app.quaberex.util.FacilityType2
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
import com.naver.maps.map.j_2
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
import com.naver.maps.map.util.FusedLocationSource as LocationSource
import kz.a_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.adapter2.ShopAdapter
import instructor.adapter.InstructorListAdapter

class NearFragment @Keep constructor() : Fragment(),
    j_2,
    NaverMap.OnCameraIdleListener,
    Overlay.OnClickListener {
    lateinit var binding: MapFragmentBinding

    companion object {
        fun newInstance(): NearFragment {
            return NearFragment()
        }
    }

    val viewModel: NearViewModel by viewModel()
    private val isUpdateSubject = a_2.createDefault(false)

    private val screenTracker = ShopAdapter("내주변 리스트")
    private var drivingRangeAdapter: InstructorCacheStore? = null
    private var adapter: InstructorMarkerFactory? = null
    private var markerHelper: LessonDrivingRangeMarkerHelper? = null
    private var lessonCache: ShopMarkerFactory? = null

    private var naverMap: NaverMap? = null
    private var locationSource: LocationSource? = null
    private var initialZoomDone = false

    internal lateinit var shopListBehavior: KBottomSheetBehavior<ConstraintLayout>
    internal lateinit var lessonListBehavior: KBottomSheetBehavior<ConstraintLayout>
    internal lateinit var lessonDrivingRangeListBehavior: KBottomSheetBehavior<ConstraintLayout>
    lateinit var selectedInstrcutorListBehavior: BottomSheetBehavior<ConstraintLayout>


    private var selectedMarker: Marker? = null
    private var selectedShop: Shop? = null
    private var selectedInstructorId: String? = null
    private var selectedDrivingRange: LessonDrivingRange? = null
    private var selectedPinAd: PinAd? = null

    private var lastQueriedLatitude = 0.0
    private var lastQueriedLongitude = 0.0
    private var hasPossibleTime = false

    private var bottomSheetMoving = false
    private var isBuildingMarkers = false

    /**
     * Registered as a property initializer so it runs before the fragment is created, which the
     * Activity Result API requires. Only RESULT_OK refreshes the shop list, clears the selected
     * shop and collapses the sheet; any other result leaves everything as it was.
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
     * This must be declared after contentLauncher, because property initializers run in
     * declaration order.
     */
    private var drivingRangeAdapter2 =
        DrivingRangeAdapter({ shopId ->
            activity?.let { DrivingRangeDetailActivity.launch(it, contentLauncher, shopId, "map_list") }
        }, {
            viewModel.onRequestOpenShopClicked(false)
        })

    /**
     * If the result has no extras, the values fall back to false and empty strings, so the group
     * path runs with an empty shop id and name.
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
     * Opened from the list, the source tag is "map_list_ad" for group items and "map_list"
     * otherwise. reviewAdapter below differs only in always tagging "map_marker".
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

    private var markers: MutableList<Marker> = mutableListOf()
    private var pinAdMarkers: MutableList<Marker> = mutableListOf()


    /**
     * Lazy caches its first result, so if this is first read while detached, it stays null and
     * vibration never fires afterwards.
     */
    private val vibrator: Vibrator? by lazy { activity?.let { AppUtils.getVibrator(it) } }

    private val lessonDetailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLessonDetailResult(it)
        }

    private val mapSearchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onMapSearchResult(it)
        }


    private var onPrimaryClick = View.OnClickListener { openShopDetail(it) }

    private var onSecondaryClick = View.OnClickListener {
        // This does nothing unless a driving range is selected and the fragment is attached.
        selectedDrivingRange?.let { drivingRange ->
            activity?.let { DrivingRangeDetailActivity.launch(it, contentLauncher, drivingRange.id, "map_list_driving_range") }
        }

    }

    private val detailTimeAdapter = TimeAdapter(onClickCallBack = { position ->
        viewModel.onTimeSelected(position)
        vibrator?.let {
            AppUtils.vibrate(it, 100L)
        }
    })

    private val dayAdapter = DayAdapter(onClickCallBack = { time ->
        viewModel.onDateSelected(time)
        vibrator?.let {
            AppUtils.vibrate(it, 100L)
        }
    })

    /**
     * Branch order matters because the first matching check wins. Indoor and immediate-bookable
     * clear the instructor selection before applying. Etc only opens a separate filter screen and
     * does not reload. Only the immediate and order branches raise a collapsed sheet to
     * half-expanded.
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
     * A toggle filter does not call reloadShopList, unlike an order change. Both raise a collapsed
     * lesson sheet to half-expanded, while etc only opens its own filter screen.
     */
    private val instructorFilterAdapter =
        InstructorFilterAdapter({ instructorFilter ->
            when {
                instructorFilter.isEtc() -> {
                    FilterNavigator.startInstructorEtcFilter(this)
                }
                instructorFilter.isToggle() -> {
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
     * FILTER_ETC is not applied here; it opens the etc filter screen with the "list" source
     * instead. Every other filter is applied, gives a 100 ms vibration, is logged and reloads the
     * list.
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

    /**
     * The nine values are forwarded to setFilter unchanged and in the same order.
     */
    private val filterCallBack = { simulatorFilterList: List<String>, optionFilterList: List<FacilityType2>,
                                   hasPossibleTime: Boolean, groupLesson: Boolean, inStock: Boolean,
                                   shopFilterList: Boolean, bookCountFilter: Boolean,
                                   person: ImmediateBookableOption, gameCount: ImmediateBookableOption ->
        viewModel.setFilter(simulatorFilterList, optionFilterList, hasPossibleTime, groupLesson, inStock, shopFilterList, bookCountFilter, person, gameCount)
    }


    /**
     * Picking an order always fully expands the shop sheet, even from half-expanded.
     */
    private val shopFilterAdapter = ShopOrderAdapter { order ->
        activity?.let { AnalyticsTracker.logEvent(it, "map_list_order_click", "type" to order.eventTypeText) }
        viewModel.onShopOrderClicked(order)
        if (shopListBehavior.state != BottomSheetBehavior.STATE_EXPANDED)
            shopListBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }.apply {
        // The list is fixed at these three orders, and the chips are shown in this sequence.
        submitList(listOf(ShopOrder.SHOP_ORDER_DISTANCE, ShopOrder.SHOP_ORDER_BOOK_COUNT, ShopOrder.SHOP_ORDER_POINT))
    }

    /**
     * This must stay below filterClickListener; declared earlier, it would capture that property
     * before initialization, while it is still null.
     */
    private val filterAdapter = FilterAdapter(filterClickListener)

}
