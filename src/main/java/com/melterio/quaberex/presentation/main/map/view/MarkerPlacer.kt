/*
 * Puts a marker into a fixed slot of NearFragment's markers, attached to its map and click
 * listener.
 */
package com.melterio.quaberex.presentation.main.map.view

import com.naver.maps.map.overlay.Marker

internal class MarkerPlacer(
    private val index: Int,
    private val fragment: NearFragment
) : Function1<Marker, Unit> {
    override fun invoke(marker: Marker) {
        if (index >= 0 && index < fragment.markers.size) {
            marker.onClickListener = fragment
            marker.map = fragment.naverMap
            fragment.markers[index] = marker
        }
        // Selection happens even for an out-of-range index, where nothing is placed.
        fragment.selectedMarker = marker
    }
}
