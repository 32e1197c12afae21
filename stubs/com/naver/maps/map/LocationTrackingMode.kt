// Stand-in for the Naver Map SDK (not served): location tracking modes.
package com.naver.maps.map

enum class LocationTrackingMode { None, NoFollow, Follow, Face }
