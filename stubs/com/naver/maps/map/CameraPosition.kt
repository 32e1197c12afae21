// Stand-in for the Naver Map SDK (not served): where the camera looks. Plain value.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng

data class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Double)
