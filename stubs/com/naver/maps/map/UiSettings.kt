// Stand-in for the Naver Map SDK (not served): map UI switches. Holds the values; draws nothing.
package com.naver.maps.map

class UiSettings {
    var isZoomControlEnabled = true
    var isZoomGesturesEnabled = true
    var isScrollGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isRotateGesturesEnabled = true
    var isCompassEnabled = true
    var isLogoClickEnabled = true
    var isLocationButtonEnabled = false
}
