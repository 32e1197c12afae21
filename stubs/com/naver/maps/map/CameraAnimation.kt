// Stand-in for the Naver Map SDK (not served): camera animation kinds (nothing is animated).
package com.naver.maps.map

enum class CameraAnimation { None, Linear, Easing, Fly }
