package com.melterio.quaberex.presentation.main.map.view

import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.data.entity.LessonDrivingRange
import com.melterio.quaberex.data.entity.LessonDrivingRangeMarkerHelper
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
import e.d_2
import app.buffer.k0_2
import r10.a_2

class NearFragment : Fragment(), j_2, NaverMap.OnCameraIdleListener,
    Overlay.OnClickListener {
    companion object {
        fun newInstance(): NearFragment = NearFragment()
    }

    private var markerHelper: LessonDrivingRangeMarkerHelper? = null
    internal var selectedMarker: Marker? = null
    private var selectedInstructorId: String? = null

    private var selectedDrivingRange: LessonDrivingRange? = null
    private var isBuildingMarkers = false

    private lateinit var mapSearchLauncher: d_2<Intent>

    /**
     * Positions here are compared with the view model's getIndexByDrivingRangeId and
     * getIndexByInstructorId results, so this list must keep the same order as the view model's
     * items.
     */
    internal lateinit var markers: MutableList<Marker>

    // Restores the previously selected marker to its normal style before focusing the new driving range.
    private fun selectDrivingRange(drivingRangeId: String) {
        viewModel.setViewTypeInstructor()
        viewModel.onLessonViewTypeClicked(LESSON_VIEW_TYPE_DRIVING_RANGE)
        selectedMarker?.let { currentMarker ->
            val currentMarkerIndex = markers.indexOf(currentMarker)
            // An equal index means the range being selected already has the selected marker, so no
            // restyling is needed before focusing.
            if (currentMarkerIndex > -1 && currentMarkerIndex != viewModel.getIndexByDrivingRangeId(
                    drivingRangeId
                )
            ) {
                // With no stored driving range there is nothing to restyle, so focusing happens
                // directly.
                selectedDrivingRange?.let {
                    Log.d("DESELECT_DEBUG", it.toString())
                    // Marker conversion runs on the io thread and is retried up to five times; map
                    // and list changes happen only on the main thread.
                    viewModel += k0_2.fromCallable {
                        return@fromCallable getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(
                            false,
                            it
                        )
                    }.subscribeOn(jz.b_2.io())
                        .retry(5)
                        .observeOn(iy.a_2.mainThread()).subscribe({ marker ->
                            marker.map = naverMap
                            // The unselected replacement is attached before the old marker is
                            // detached, so the slot always has a marker on the map.
                            marker.setToBottom()
                            markers[currentMarkerIndex].apply {
                                map = null
                            }
                            markers[currentMarkerIndex] = marker
                            focusDrivingRange(drivingRangeId)
                        }, {})
                } ?: focusDrivingRange(drivingRangeId)
            } else {
                focusDrivingRange(drivingRangeId)
            }
        } ?: focusDrivingRange(drivingRangeId)
    }

    // Builds the selected-style marker off the main thread and swaps it in for the tapped one.
    private fun selectMarker(marker: Marker) {
        // The list sheet is collapsed first so the map with the selected marker is visible.
        if (lessonDrivingRangeListBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            lessonDrivingRangeListBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
        val currentLessonOrInstructorIndex = markers.indexOf(marker)
        // The view model is told first; the builder below then reads currentInstructorLiveData or
        // currentDrivingRangeLiveData.
        viewModel.onLessonSelected(currentLessonOrInstructorIndex)
        Log.d("SELECTED_MARKER_DEBUG", currentLessonOrInstructorIndex.toString())
        val singleObserver: k0_2<Pair<Int, Marker?>> =
            if (viewModel.lessonViewTypeLiveData.value == LESSON_VIEW_TYPE_INSTRUCTOR) {
                k0_2.fromCallable<Pair<Int, Marker?>> {
                    return@fromCallable viewModel.currentInstructorLiveData.value?.let {
                        // Kept so that selectInstructor2 can later rebuild this instructor's
                        // marker in its unselected style.
                        selectedInstructorId = it.first
                        currentLessonOrInstructorIndex to getInstructorMarkerHelper().convertInstructorListToMarker(
                            true,
                            it.second
                        )
                    } ?: currentLessonOrInstructorIndex to null
                }
            } else {
                k0_2.fromCallable {
                    return@fromCallable viewModel.currentDrivingRangeLiveData.value?.let {
                        currentLessonOrInstructorIndex to getDrivingRangeMarkerHelper().convertLessonDrivingRangeToMarker(
                            true,
                            it
                        )
                    } ?: currentLessonOrInstructorIndex to null
                }
            }
        viewModel += singleObserver
            .retry(5)
            .subscribeOn(jz.b_2.io())
            .observeOn(iy.a_2.mainThread()).subscribe({
                Log.d("SELECTED_MARKER_DEBUG", it.toString())
                // The index is looked up again rather than taken from the result pair, because the
                // list may have been changed while the marker was being built on the io thread.
                val markerIndex = markers.indexOf(marker)
                // If the tapped marker is no longer in the list, or there was no current item to
                // build from, the whole list is reloaded instead of swapping a single marker.
                if (markerIndex >= 0 && markers.size > markerIndex && it.second != null) {
                    it.second?.let { newMarker ->
                        newMarker.setOnClickListener(this@NearFragment)
                        markers[markerIndex] = newMarker
                        newMarker.map = naverMap
                        marker.map = null
                        selectedMarker = newMarker
                    }
                    // isBuildingMarkers is cleared on every outcome, including the error path, so
                    // a failed build does not leave it set.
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
    private fun selectInstructor2(instructorId: Int) {
        viewModel.setViewTypeInstructor()
        viewModel.onLessonViewTypeClicked(LESSON_VIEW_TYPE_INSTRUCTOR)
        selectedMarker?.let { currentMarker ->
            val currentMarkerIndex = markers.indexOf(currentMarker)
            // An equal index means this instructor's marker is already the selected one, so it
            // goes straight to selectInstructor.
            if (currentMarkerIndex > -1 && currentMarkerIndex != viewModel.getIndexByInstructorId(
                    instructorId
                )
            ) {
                // With no stored instructor id there is nothing to restyle, so selection proceeds
                // directly.
                selectedInstructorId?.let {
                    viewModel += k0_2.fromCallable {
                        return@fromCallable getInstructorMarkerHelper().convertInstructorListToMarker(
                            false,
                            viewModel.getInstructorForMap(it)
                        )
                    }.subscribeOn(jz.b_2.io())
                        .retry(5)
                        .observeOn(iy.a_2.mainThread()).subscribe({ marker ->
                            marker.map = naverMap
                            markers[currentMarkerIndex].apply {
                                map = null
                            }
                            markers[currentMarkerIndex] = marker
                            selectInstructor(instructorId)
                        }, {})
                } ?: selectInstructor(instructorId)
            } else {
                selectInstructor(instructorId)
            }
        } ?: selectInstructor(instructorId)
    }

    private fun launchInstructorSearch(event: Any) {
        // The current selection is cleared before the search screen opens.
        viewModel.setInstructorUnselected()
        activity?.let {
            val searchTextType = viewModel.instructorSearchTextTypeLiveData.value
            // Keyword and location searches reopen from history with their saved text; any other
            // value, including null, opens a fresh search from the map.
            if (searchTextType == SEARCH_TYPE_KEYWORD) {
                mapSearchLauncher.launch(
                    a_2.createIntent(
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
                    a_2.createIntent(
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
                    a_2.createIntent(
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

    private fun launchShopSearch(event: Any) {
        // The current shop selection is cleared before the search screen opens.
        viewModel.setShopUnselected()
        activity?.let {
            val searchTextType = viewModel.searchTextTypeLiveData.value
            // Same branching as instructor search, but always with the shop item type and the shop
            // search LiveData values.
            if (searchTextType == SEARCH_TYPE_KEYWORD) {
                mapSearchLauncher.launch(
                    a_2.createIntent(
                        it,
                        MapSearchActivity::class.java,
                        EDATA_ITEM_TYPE to "shop", EDATA_SOURCE to "history",
                        EDATA_SEARCH_KEYWORD to viewModel.searchTextLiveData.value.toString(),
                        EDATA_SEARCH_TYPE to SEARCH_TYPE_KEYWORD
                    )
                )
            } else if (searchTextType == SEARCH_TYPE_LOCATION) {
                mapSearchLauncher.launch(
                    a_2.createIntent(
                        it,
                        MapSearchActivity::class.java,
                        EDATA_ITEM_TYPE to "shop", EDATA_SOURCE to "history",
                        EDATA_SEARCH_KEYWORD to viewModel.keyWordLiveData.value.toString(),
                        EDATA_SEARCH_TYPE to SEARCH_TYPE_LOCATION
                    )
                )
            } else {
                mapSearchLauncher.launch(
                    a_2.createIntent(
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
     * The argument is ignored; only the signature is needed to use this as a callback.
     */
    private fun closeListCallback(any: Any) {
        closeAllList()
    }
}
