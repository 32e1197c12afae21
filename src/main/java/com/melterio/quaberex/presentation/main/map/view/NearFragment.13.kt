package com.melterio.quaberex.presentation.main.map.view

import androidx.fragment.app.Fragment as o_2
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Overlay
import filter.startDrivingRangeEtcFilter
import filter.startInstructorEtcFilter
import com.naver.maps.map.util.FusedLocationSource as FragmentLocationSource

class NearFragment : o_2(), j_2, NaverMap.OnCameraIdleListener, Overlay.OnClickListener {
    private var naverMap: NaverMap? = null
    private var locationSource: FragmentLocationSource? = null

    private fun initLocationSource() {
        val source = FragmentLocationSource(this, 2130)
        // Stored in a field so the same source instance stays reachable after this method returns,
        // even when no map is set yet.
        locationSource = source
        // While naverMap is null the source is not attached to any map; it is held only in
        // locationSource.
        naverMap?.locationSource = source
    }

    // Each helper passes the callback value on to the given function.
    companion object {
        private fun acceptMarkerClick(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        private fun acceptEvent(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        /**
         * The id is ignored, so every call opens the instructor filter.
         */
        private fun openInstructorFilter(fragment: NearFragment, id: Any?) {
            fragment.startInstructorEtcFilter()
        }

        private fun acceptSearchResult(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        /**
         * Returns the predicate's result unchanged, so nothing here rejects a place.
         */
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

        /**
         * Returns the list built by block as it is, with no filtering here.
         */
        private fun mapToNearbyList(block: (Any) -> List<*>, markers: Any): List<*> = block(markers)

        private fun acceptRefresh(block: (Any?) -> Unit, value: Any?) {
            block(value)
        }

        /**
         * The id is ignored, so every call opens the driving range filter.
         */
        private fun openDrivingRangeFilter(fragment: NearFragment, id: Any?) {
            fragment.startDrivingRangeEtcFilter()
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
}
