// Stand-in for the Naver Map SDK (not served): called once the map object is ready.
package com.naver.maps.map

fun interface OnMapReadyCallback {
    fun onMapReady(naverMap: NaverMap)
}
