/*
 * Copies a latitude-longitude pair into the shared global last location.
 */
package com.melterio.quaberex.presentation.main.map.view

import android.location.Location
import com.melterio.quaberex.AgmGlobal

internal object UpdateLastLocation : (Pair<Double, Double>) -> Unit {
    override fun invoke(location: Pair<Double, Double>) {
        val agm = AgmGlobal.Companion
        // The location is created on first use, so the non-null assertions below hold.
        if (agm.mLastLocation == null) agm.mLastLocation = Location("gps")
        agm.mLastLocation!!.latitude = location.first
        agm.mLastLocation!!.longitude = location.second
    }
}
