/*
 * Places a delivered marker on the activity's map, stores it in the matching pinAdMarkers slot and
 * makes the activity its click listener.
 */
package com.melterio.quaberex.presentation.golfClubList.view

import android.util.Log

import com.naver.maps.map.overlay.Marker

private class MarkerPlacementCallback(private val index: Int, private val activity: GolfClubListActivity, val pinMarker: Marker) : (Marker?) -> Unit {
    override fun invoke(marker: Marker?) {
        // An index outside the list, such as 3 for a list of size 3, skips placement, so the
        // indexed set cannot throw.
        if (marker != null && index in 0 until activity.pinAdMarkers.size) {
            Log.d("PIN_DEBUG", pinMarker.toString())
            marker.setOnClickListener(activity)
            marker.map = activity.naverMap
            activity.pinAdMarkers[index] = marker
        }
        // This runs even when placement is skipped, so a null marker clears selectedMarker.
        activity.selectedMarker = marker
    }
}
