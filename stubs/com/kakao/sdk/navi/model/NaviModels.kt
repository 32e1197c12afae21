// Stand-in for the Kakao SDK v2 navi (not served): destination and options. Plain values.
package com.kakao.sdk.navi.model

enum class CoordType { WGS84, KATEC }

data class Location(val name: String, val x: String, val y: String)

data class NaviOption(val coordType: CoordType? = null)
