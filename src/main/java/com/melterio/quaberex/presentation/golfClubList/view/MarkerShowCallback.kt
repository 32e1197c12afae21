/*
 * When invoked, calls the activity's pin-ad marker click handler with the marker captured at
 * construction, ignoring the Unit argument.
 */
package com.melterio.quaberex.presentation.golfClubList.view

import com.naver.maps.map.overlay.Marker

private class MarkerShowCallback(private val activity: GolfClubListActivity, private val marker: Marker) :
    (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.onPinAdMarkerClick(marker)
    }
}
