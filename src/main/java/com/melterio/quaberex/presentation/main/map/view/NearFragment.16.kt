package com.melterio.quaberex.presentation.main.map.view

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.naver.maps.map.LocationTrackingMode
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.R
import com.melterio.quaberex.common.control.KBottomSheetBehavior
import com.melterio.quaberex.data.entity.LessonDrivingRangeMarkerHelper
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import app.binding.MapFragmentBinding
import com.naver.maps.map.util.FusedLocationSource as MapLocationSource
import marker.DrivingRangeMarkerAdapter
import marker.InstructorMarkerAdapter
import marker.LessonMarkerCache

class NearFragment : Fragment(), j_2, NaverMap.OnCameraIdleListener, Overlay.OnClickListener {

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Calling locationSource before it is assigned would throw, so the check comes first;
        // requests that locationSource does not handle go to super.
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

    override fun onResume() {
        super.onResume()
        viewModel.refreshDate()
        viewModel.onStartTimer()

    }

    /**
     * The marker helpers are dropped on stop, so they must be created again before they are used.
     */
    override fun onStop() {
        super.onStop()
        // marker cleanup
        lessonCache = null
        adapter = null
        drivingRangeAdapter = null
        markerHelper = null
    }

    internal fun reloadShopList() {
        // While markers are being built, no new load starts.
        if (isBuildingMarkers) return
        // The camera target is null until the map is ready; then nothing is loaded.
        naverMap?.cameraPosition?.target
            ?.let { viewModel.loadDataInCurrentLocation(Pair(it.latitude, it.longitude)) }
    }

    fun setInstructorFilter(filter: String) {
        viewModel.onInstructorFilterSelected(filter)
    }

    fun setViewTypeInstructor(type: NearViewModel.LessonViewType?) {
        // ViewModel에 강사 모드 설정
        Log.d("CURRENT_DEBUG", "setViewTypeInstructor")
        viewModel.setViewTypeInstructor()
        // A null type keeps the current lesson view type, and the mode is set before loading so
        // the load uses instructor mode.
        type?.let { viewModel.onLessonViewTypeClicked(it) }
        naverMap?.cameraPosition?.target
            ?.let { viewModel.loadDataInCurrentLocation(Pair(it.latitude, it.longitude)) }
    }

    fun setViewTypeShop() {
        // ViewModel에 골프장 모드 설정
        Log.d("CURRENT_DEBUG", "setViewTypeShop")
        viewModel.setViewTypeShop()
        naverMap?.cameraPosition?.target
            ?.let { viewModel.loadDataInCurrentLocation(Pair(it.latitude, it.longitude)) }
    }
    companion object {
        @JvmStatic
        fun newInstance() = NearFragment()
    }

    internal lateinit var binding: MapFragmentBinding
    /**
     * The ViewModel is scoped to main_nav_graph, so every destination in that graph shares this
     * instance.
     */
    val viewModel: NearViewModel by hiltNavGraphViewModels(R.id.main_nav_graph)


    private var lessonCache: LessonMarkerCache? = null
    private var adapter: InstructorMarkerAdapter? = null
    private var drivingRangeAdapter: DrivingRangeMarkerAdapter? = null
    private var markerHelper: LessonDrivingRangeMarkerHelper? = null
    internal var naverMap: NaverMap? = null
    private lateinit var locationSource: MapLocationSource

    internal var bottomSheetMoving: Boolean = false
    internal lateinit var selectedInstrcutorListBehavior: BottomSheetBehavior<ConstraintLayout>
    internal lateinit var shopListBehavior: KBottomSheetBehavior<ConstraintLayout>
    internal lateinit var lessonListBehavior: KBottomSheetBehavior<ConstraintLayout>
    internal lateinit var lessonDrivingRangeListBehavior: KBottomSheetBehavior<ConstraintLayout>

    private var isBuildingMarkers = false

}
