package com.melterio.quaberex.presentation.main.map.view

import instructor.adapter.InstructorListAdapter
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import bindings.bindLessonDrivingRange
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeMarkerHelper
import com.melterio.quaberex.data.entity.PinAd
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.customLessonList.view.CustomLessonListActivity
import com.melterio.quaberex.presentation.main.map.viewModel.NearViewModel
import app.buffer.k0_2
import iy.a_2
import jz.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle

class NearFragment : Fragment(),
    OnMapReadyCallback,
    NaverMap.OnCameraIdleListener,
    Overlay.OnClickListener {

    internal var naverMap: NaverMap? = null

    private var markerHelper: LessonDrivingRangeMarkerHelper? = null

    // Guards against re-entrant releases while the pin ad marker is being rebuilt
    private var isBuildingMarkers = false

    /**
     * Activity result launchers must be registered before the fragment is created, hence the field
     * initializer.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private var selectedMarker: Marker? = null
    private var selectedShop: Shop? = null
    private var selectedDrivingRange: LessonDrivingRange? = null
    private var selectedPinAd: PinAd? = null
    private var selectedInstructorId: String? = null
    private var onSecondaryClick: View.OnClickListener? = null
    private val instructorAdapter2: InstructorListAdapter =
        InstructorListAdapter {
            viewModel.onInstructorClicked(it)
        }

    private var markers: MutableList<Marker> = mutableListOf()
    private var pinAdMarkers: MutableList<Marker> = mutableListOf()

    companion object {
        fun newInstance(): NearFragment = NearFragment()
    }

    // Builds the unselected marker for the current lesson item, paired with the index of the given marker
    private fun buildUnselectedLessonMarker(marker: Marker): Pair<Int, Marker?> {
        // This is -1 when the marker is not in the list. The marker is null when there are no
        // instructors or no current value.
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

    private fun openCustomLessonList(
        @Suppress("UNUSED_PARAMETER") ignored: Any,
    ) {
        activity?.run {
            // With no value yet, an empty string is logged as the abtest state.
            val state = viewModel.customLessonButtonTextLiveData.value.orEmpty()
            AnalyticsTracker.logEvent(this, "lesson_custom_map_click", "abtest" to state)
            CustomLessonListActivity.startActivity(this, "map")
        }
    }

    private fun releaseSelectedPinAdMarker(callback: (Unit) -> Unit) {
        // While a rebuild is in flight, a second call returns at once and its callback is never
        // invoked; every other path clears the flag before calling back.
        if (isBuildingMarkers) {
            return
        }
        isBuildingMarkers = true
        if (selectedMarker != null) {
            Log.d("PIN_DEBUG", "releaseSelectedPinAdMarker")
            // A selected marker that is not a pin ad marker is left untouched, and the callback
            // runs synchronously.
            if (pinAdMarkers.indexOf(selectedMarker) < 0) {
                isBuildingMarkers = false
                callback(Unit)
                return
            }
            viewModel += k0_2
                .fromCallable {
                    val index = pinAdMarkers.indexOf(selectedMarker)
                    Log.d("PIN_DEBUG", index.toString())
                    val marker = selectedPinAd?.let { getPinAdMarkerHelper().convertPinAdsToMarker(false, it) }
                    Pair(index, marker)
                }
                .subscribeOn(b_2.io())
                .retry(5L)
                .observeOn(a_2.mainThread())
                .subscribe({ pair ->
                    Log.d("PIN_DEBUG", pair.toString())
                    // The index is looked up again on the main thread because the selection may
                    // have changed while the marker was built in the background. The swap happens
                    // only if the marker is still in the list and a replacement was produced.
                    val index = pinAdMarkers.indexOf(selectedMarker)
                    if (index >= 0 && index < pinAdMarkers.size && pair.second != null) {
                        Log.d("PIN_DEBUG", index.toString())
                        // The old marker is detached and the selection cleared before the
                        // unselected marker takes its slot, so list positions stay aligned with
                        // the pin ads.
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
                    // On failure the flag is still reset and the callback still runs, so callers
                    // waiting on it are not stranded.
                    isBuildingMarkers = false
                    callback(Unit)
                })
        } else {
            isBuildingMarkers = false
            callback(Unit)
        }
    }

    private fun releaseSelectedShopMarker() {
        selectedMarker?.let { selected ->
            val index = markers.indexOf(selected)
            if (index != -1) {
                val shop = selectedShop
                if (shop != null) {
                    activity?.let { activity ->
                        val marker = getShopMarkerHelper(activity).convertShopToMarker(false, shop)
                        // The bounds check keeps an index from a stale list from writing out of
                        // range. The old marker is still detached either way.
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

    private fun submitInstructorList(pair: Pair<*, MutableList<Instructor>>) {
        val instructor = pair.second.getOrNull(0) ?: Instructor()
        // Markers are reloaded when the list is empty, or when its first entry has no id while an
        // instructor is selected.
        if (pair.second.size == 0 || instructor.id == null && selectedInstructorId != null) {
            loadInstructorMarker()
        }
        if (pair.second.size > 0) {
            val instructors = pair.second
            val activity = activity
            if (activity != null) {
                val measuredHeight = activity.findViewById<FrameLayout>(R.id.frameLayout).measuredHeight
                // Add a trailing item when the cards would not fit in the visible area
                if (measuredHeight - AppUtils.convertDpToPx(106.0f, activity)
                    < AppUtils.convertDpToPx(156.0f, activity) * instructors.size
                ) {
                    // This appends to the caller's list itself, not to a copy.
                    instructors.add(Instructor(true))
                    instructorAdapter2.submitList(instructors)
                    return
                }
            }
            instructorAdapter2.submitList(instructors)
        }
    }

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
            // The marker may not exist yet, so the lookup is repeated off the main thread and
            // applied on it. If the index is still -1, getOrNull yields null and nothing is shown.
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

    private fun showLessonDrivingRange(range: LessonDrivingRange) {
        // If the new range has no shop id and differs from the selected one, only the previous
        // marker is reverted and the card is not rebound. Two null shop ids compare equal and fall
        // through to binding.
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
        bindLessonDrivingRange(binding, range)
        binding.itemLessonDrivingRangeOnMap.shopContainer.setOnClickListener(onSecondaryClick)
        val creditCalculatorContainer = binding.itemLessonDrivingRangeOnMap.creditCalculatorContainer
        viewModel += ClickThrottle.throttleClick(creditCalculatorContainer)
            .observeOn(a_2.mainThread())
            .subscribe({
                viewModel.onCreditCalculatorClicked(range)
            }, {
                it.printStackTrace()
            })
    }
}
