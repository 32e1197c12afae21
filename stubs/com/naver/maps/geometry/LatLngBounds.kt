// Stand-in for the Naver Map SDK (not served): the smallest box holding given points.
package com.naver.maps.geometry

data class LatLngBounds(val southWest: LatLng, val northEast: LatLng) {
    val westLongitude: Double get() = southWest.longitude
    val eastLongitude: Double get() = northEast.longitude
    val southLatitude: Double get() = southWest.latitude
    val northLatitude: Double get() = northEast.latitude
    val center: LatLng
        get() = LatLng((southLatitude + northLatitude) / 2, (westLongitude + eastLongitude) / 2)

    companion object {
        @JvmStatic
        fun from(vararg points: LatLng): LatLngBounds = from(points.asList())

        @JvmStatic
        fun from(points: Iterable<LatLng>): LatLngBounds {
            val list = points.toList()
            require(list.isNotEmpty()) { "no points" }
            return LatLngBounds(
                LatLng(list.minOf { it.latitude }, list.minOf { it.longitude }),
                LatLng(list.maxOf { it.latitude }, list.maxOf { it.longitude }),
            )
        }
    }
}
