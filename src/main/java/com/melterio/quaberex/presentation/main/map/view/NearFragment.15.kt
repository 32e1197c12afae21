package com.melterio.quaberex.presentation.main.map.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.common.control.KBottomSheetBehavior
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import app.binding.MapFragmentBinding
import filter.FilterCallBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import statusbar.StatusBarUtil
import app.quaberex.util.AppUtils
import kotlin.math.roundToInt

class NearFragment : Fragment(), OnMapReadyCallback, NaverMap.OnCameraIdleListener, Overlay.OnClickListener {

    internal lateinit var binding: MapFragmentBinding

    internal var naverMap: NaverMap? = null
        private set

    /**
     * Shop view wins. Any lesson view type other than instructor reports "driving_range".
     */
    fun getViewType() = if(viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_SHOP) {
        "shop"
    } else if (viewModel.lessonViewTypeLiveData.value == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) {
        "instructor"
    } else {
        "driving_range"
    }

    internal lateinit var shopListBehavior: KBottomSheetBehavior<ConstraintLayout>
    internal lateinit var lessonListBehavior: KBottomSheetBehavior<ConstraintLayout>
    internal lateinit var lessonDrivingRangeListBehavior: KBottomSheetBehavior<ConstraintLayout>
    internal lateinit var selectedInstrcutorListBehavior: BottomSheetBehavior<ConstraintLayout>

    var selectedMarker:Marker? = null
    private var selectedInstructorId:String? = null
    private var selectedDrivingRange: LessonDrivingRange? = null
    private var selectedShop: Shop? = null

    var pinAdMarkers: MutableList<Marker> = mutableListOf()

    private var isBuildingMarkers = false
    private var bottomSheetMoving = false

    private var lastQueriedLatitude = 0.0
    private var lastQueriedLongitude = 0.0

    internal fun isBottomSheetMoving(): Boolean = bottomSheetMoving

    /**
     * Only sheets not already collapsed get a new state. The selected-instructor sheet is left as
     * it is.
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

    internal fun closeCurrentSelected() {
        shopListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // The marker is removed from the map before its reference is dropped. Otherwise it would
        // stay drawn.
        selectedMarker?.map = null
        selectedMarker = null
        selectedInstructorId = null
        selectedDrivingRange = null
        selectedShop = null
        viewModel.setShopUnselected()
    }

    fun isInstructorListOpened() : Boolean{
        return if(viewModel.lessonViewTypeLiveData.value == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR){
            lessonListBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        } else {
            lessonDrivingRangeListBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun isShopListOpened(): Boolean = shopListBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    private val isUpdateSubject: Subject<Boolean> = PublishSubject.create()

    internal fun isLessonListOpenSubject(): Subject<Boolean> = isUpdateSubject

    fun closeLessonList(){
        // Here closing means half-expanding the list of the current lesson type, not collapsing
        // it.
        if(viewModel.lessonViewTypeLiveData.value == NearViewModel.LessonViewType.LESSON_VIEW_TYPE_INSTRUCTOR) lessonListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        else lessonDrivingRangeListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    fun closeShopList() {
        shopListBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    val viewModel: NearViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        binding = MapFragmentBinding.inflate(inflater)

        shopListBehavior = KBottomSheetBehavior.from(binding.listShopLayout.mapBottomListContainer)
        shopListBehavior.apply {
            // Half-expanded ratios only take effect with fit-to-contents off. When expanded, the
            // sheet stays 146dp below the top, and this offset is set only when an activity is
            // attached.
            isFitToContents = false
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
            // Hiding this sheet goes straight to hidden without stopping at collapsed.
            isSkipCollapsed = true
        }

        // The behaviors are lateinit, so they are assigned first. An observer that reads one
        // before assignment would throw.
        bindViewModelObservers()
        bindViewModel()
        bindViewModel2()
        setupViews()

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hide/show does not recreate the view, so the status bar style is reapplied each time the
        // fragment becomes visible.
        if (!hidden) {
            activity?.run {
                StatusBarUtil.translucentStatusBar(this, true)
                StatusBarUtil.changeToLightStatusBar(this)
            }
        }
    }

    private fun onDrivingRangeViewSelected(it: Unit){
        // Ignored while an update is in progress. Otherwise the instructor list is collapsed
        // before switching to driving ranges.
        if(viewModel.getIsUpdate())return

        if(lessonListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED){
            lessonListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        viewModel.setShopUnselected()
        viewModel.onLessonViewTypeClicked(NearViewModel.LessonViewType.LESSON_VIEW_TYPE_DRIVING_RANGE)
    }

    override fun onMapReady(naverMap : NaverMap) {
        this.naverMap = naverMap
        setUpMapAndPermissions();
    }

    /**
     * Skips queries while markers are being rebuilt or a bottom sheet is moving, since both can
     * move the camera without the user panning.
     */
    override fun onCameraIdle() {
        if(isBuildingMarkers)return
        if(bottomSheetMoving)return
        naverMap?.cameraPosition?.target?.let {
            // Positions are compared rounded to two decimals
            val newLatitude = (it.latitude * 100).roundToInt() / 100.0
            val newLongitude = (it.longitude * 100).roundToInt() / 100.0
            Log.d("DISTANCE_DEBUG", AppUtils.convertPositionToDistance(lastQueriedLatitude, lastQueriedLongitude, newLatitude, newLongitude).toString())
            // A new load only starts once the rounded position is at least 1 unit of
            // convertPositionToDistance from the last queried one. For example, 37.5649 and
            // 37.5651 both round to 37.56 and 37.57, so small pans between idles do not refetch.
            if (AppUtils.convertPositionToDistance(lastQueriedLatitude, lastQueriedLongitude, newLatitude, newLongitude) >= 1) {
                // Falls back to a radius of 14.0 when the map has no content bounds yet.
                viewModel.onRadiusChanged(naverMap?.contentBounds?.let { bounds -> AppUtils.toRadius(bounds) } ?: 14.0)
                // The query uses the exact camera target, but only the rounded values are stored
                // for the next comparison.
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

    internal val filterCallBack: FilterCallBack = object : FilterCallBack {}

    /**
     * Always returns true, so every click is consumed here and does not pass to the map.
     */
    override fun onClick(overLay: Overlay): Boolean {

        // Clicks are ignored while markers are rebuilt.
        if(isBuildingMarkers)return true

        val marker = overLay as? Marker ?: return true

        // Clicking the already selected marker does nothing.
        if (marker == selectedMarker) {
            return true
        }

        if(marker in pinAdMarkers) {
            if(viewModel.viewTypeLiveData.value == NearViewModel.ViewType.VIEW_TYPE_SHOP) {

                viewModel.setShopUnselected()

                // The previous pin ad marker is released before the new one is handled, so only
                // one stays selected.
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
                // The pin ad is released and hidden, and the shop marker restored, before the
                // clicked shop marker is handled.
                releaseSelectedPinAdMarker {
                    viewModel.hidePinAdUnselected()
                    restoreShopMarker()
                    handleShopMarkerClick(marker)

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
     * A pin ad with an id of 0 or more counts as selected in any view type. Otherwise the
     * visibility flag of the current view type decides.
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

    val isPinAdsSelected: Boolean get() {
        return viewModel.currentPinAdVisibleLiveData.value ?: false
    }

    fun closePinAds() {
        viewModel.hidePinAdUnselected()
    }

    fun isTimeSelectOpened() = viewModel.isTimeSelectOpenLiveData.value ?: false

    fun closeTimeSelect() {
        viewModel.onTupTimeClosedIfNeed()
    }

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

}
