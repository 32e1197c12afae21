// Stand-in for the Naver Map SDK (not served): a source of device locations for the map.
package com.naver.maps.map

import android.location.Location

interface LocationSource {
    fun interface OnLocationChangedListener {
        fun onLocationChanged(location: Location?)
    }

    fun activate(listener: OnLocationChangedListener)
    fun deactivate()
}
