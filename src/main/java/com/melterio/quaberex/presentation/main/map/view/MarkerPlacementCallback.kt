/*
 * Attaches a delivered marker to the fragment's map and click handling, storing it in pinAdMarkers
 * at the given index when that index is in range.
 */
package com.melterio.quaberex.presentation.main.map.view

import android.util.Log
import com.naver.maps.map.overlay.Marker

internal class MarkerPlacementCallback(
    private val index: Int,
    private val fragment: NearFragment,
    private val capturedMarker: Marker?,
) : (Marker?) -> Unit {
    override fun invoke(marker: Marker?) {
        if (marker != null) {
            if (index >= 0 && index < fragment.pinAdMarkers.size) {
                Log.d("PIN_DEBUG", capturedMarker.toString())
                marker.setOnClickListener(fragment)
                marker.map = fragment.naverMap
                fragment.pinAdMarkers[index] = marker
            }
        }
        // Always reached, so a null or out-of-range marker still becomes selectedMarker.
        fragment.selectedMarker = marker
    }
}
