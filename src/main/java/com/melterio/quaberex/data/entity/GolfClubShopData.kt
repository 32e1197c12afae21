/*
 * Groups one shop with its tee list and weather entries, each of them optional.
 */
package com.melterio.quaberex.data.entity

import androidx.annotation.Keep

@Keep
data class GolfClubShopData(
    val shop: GolfClubShop? = null,
    val tees: List<GolfClubTee>? = null,
    val weatherInfo: List<GolfClubShopWeatherInfo>? = null
)
