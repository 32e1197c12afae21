package com.melterio.quaberex.presentation.main.map.view

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.LessonDrivingRangeMarkerHelper
import com.melterio.quaberex.presentation.drivingRangeDetail.view.DrivingRangeDetailActivity
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.presentation.subscribePass.view.SubscribePassActivity
import app.map.binding.FilterNavigator
import util.DisplayUtils
import app.quaberex.util.IntentExtras
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Deprecated APIs used in this class are kept on purpose; the suppression hides their warnings for
 * the whole class.
 */
@Suppress("DEPRECATION")
class NearFragment : Fragment(), OnMapReadyCallback,
    NaverMap.OnMapClickListener, Overlay.OnClickListener {

    // Set while a marker swap is running so that clicks do not start a second one
    private var isBuildingMarkers = false

    private lateinit var markerHelper: LessonDrivingRangeMarkerHelper

    private var selectedMarker: Marker? = null

    /**
     * Registered when the fragment is constructed, because result launchers must be registered
     * before the fragment reaches STARTED. The shop list is reloaded only on RESULT_OK, so a
     * cancelled detail screen leaves the map as it is.
     */
    private val drivingRangeDetailLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                reloadShopList()
            }
        }

    private var markers: MutableList<Marker> = arrayListOf()

    private fun openSelectedDrivingRangeDetail() {
        val value = viewModel.currentLessonDrivingRangeLiveData.value
        if (value != null) {
            val shopId = value.shop_id
            if (shopId != null) {
                // Nothing is launched when no range is selected or its shop_id is null. The cast
                // throws if the host activity is not a ContainerActivity.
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
            // The current shop selection is cleared before the picked location is applied, so the
            // old selection never shows over the new place.
            viewModel.setShopUnselected()
            // Gives -1 when the extra is absent, and null when the result carries no intent.
            val instructorId = result.data?.getIntExtra(IntentExtras.EDATA_SELECT_INSTRUCTOR_ID, -1)
            val drivingRangeId = result.data?.getStringExtra(IntentExtras.EDATA_SELECT_DRIVING_RANGE_ID)
            Log.d("SEARCH_RESULT_DEBUG_near_fragment", "$instructorId $drivingRangeId")
            result.data?.let {
                onLocationSelected(it)
            }
        }
    }

    private fun updateLessonLayoutVisibility() {
        // At most one lesson list is shown. Outside the instructor view type, both are hidden.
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

    private fun updateLessonTabElevation(
        isCouponMode: Boolean,
        lessonViewType: NearViewModel.LessonViewType?
    ) {
        // Coupon mode flattens both tabs. Otherwise only the selected tab is raised to 6f.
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

                    // measuredHeight is 0 until the frame has been laid out. For example, a 2000
                    // px frame at density 3 leaves 2000 - 318 = 1682 px.
                    val maxHeight = frameLayout.measuredHeight

                    val newMaxHeight = maxHeight - DisplayUtils.convertDpToPx(106f, activity)

                    binding.instructorOnMapItem.selectedInstructorContainer.maxHeight = newMaxHeight
                }
            }

        }
    }

    private fun releaseSelectedMarker(marker : Marker) {

        // Returns without selecting while another swap is running, so the click is dropped rather
        // than queued.
        if (isBuildingMarkers) {
            return
        }

        isBuildingMarkers = true

        selectedMarker?.let {
            Log.d("PIN_DEBUG", "releaseSelectedInstructorMarker")
            // If the selected marker is no longer in the list, there is nothing to restore, so the
            // new marker is selected at once.
            if (markers.indexOf(it) < 0) {
                isBuildingMarkers = false

                selectMarker(marker)

            } else {
                viewModel.plusAssign(
                    Single.fromCallable {
                        val findIndex = markers.indexOf(it)
                        // Builds the released image off the main thread. It may be null, and a
                        // failing build is retried up to five more times.
                        val releaseMarker = markerHelper.onCreateMarkerReleaseImage(markers[findIndex])
                        return@fromCallable findIndex to releaseMarker
                    }.subscribeOn(Schedulers.io())
                        .retry(5)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { pair ->
                                val index = markers.indexOf(it)
                                // The index is looked up again on the main thread because the list
                                // may have changed during the build. A stale or null result leaves
                                // the list untouched, but the new marker is still selected.
                                if (index >= 0 && index < markers.size && pair.second != null) {
                                    selectedMarker?.map = null
                                    selectedMarker = null
                                    // The rebuilt marker replaces the list entry and needs its
                                    // click listener and map attached again, because it is a new
                                    // overlay.
                                    markers[index] = pair.second!!.apply {
                                        onClickListener = this@NearFragment
                                        map = naverMap
                                    }
                                }

                                Log.d("SELECTED_MARKER_DEBUG", "이전꺼 완료")
                                selectMarker(marker)

                                // Cleared only after selectMarker, so clicks stay blocked until
                                // the new selection is in place.
                                isBuildingMarkers = false
                            },

                            {
                                Log.d("SELECTED_MARKER_DEBUG", "error")

                                isBuildingMarkers = false


                                // On failure the selection is dropped and the list is reloaded, so
                                // the markers are rebuilt from fresh data.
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

    private fun clearInstructorSelection(onCleared: (Unit) -> Unit) {
        if (isBuildingMarkers) {
            return
        }

        isBuildingMarkers = true

        selectedMarker?.let {
            if (markers.indexOf(it) < 0) {
                isBuildingMarkers = false

                onCleared.invoke(Unit)
            } else {
                viewModel.setInstructorUnselected()

                // The callback waits 300 ms after unselecting, and the flag blocks other swaps
                // during that wait.
                viewModel.plusAssign(
                    Single.just(true)
                        .subscribeOn(Schedulers.io())
                        .delay(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {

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

    private fun openSubscribePassMain() {
        activity?.let {
            SubscribePassActivity.startActivity(it, SubscribePassActivity.ViewType.VIEW_TYPE_PASS_MAIN, "map")
        }
    }


    companion object {

        fun newInstance(): NearFragment {
            return NearFragment()
        }
    }

}
