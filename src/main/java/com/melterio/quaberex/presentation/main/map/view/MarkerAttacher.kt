/*
 * A marker callback that stores the marker in the fragment's list, hides and clears the previous
 * selection, then selects the instructor.
 */
package com.melterio.quaberex.presentation.main.map.view

import com.naver.maps.map.overlay.Marker

internal class MarkerAttacher(
    private val index: Int,
    private val fragment: NearFragment,
    private val instructor: Int
) : (Marker) -> Unit {
    override fun invoke(marker: Marker) {
        // An out-of-range index skips attaching the marker, but the selection is still reset.
        if (index in fragment.markers.indices) {
            marker.onClickListener = fragment
            marker.map = fragment.naverMap
            fragment.markers[index] = marker
        }

        fragment.selectedMarker?.map = null
        fragment.selectedMarker = null

        fragment.selectInstructor(instructor)
    }
}
