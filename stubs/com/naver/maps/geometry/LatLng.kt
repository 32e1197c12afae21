// Stand-in for the Naver Map SDK (not served): a geographic point. Plain value; draws nothing.
package com.naver.maps.geometry

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
