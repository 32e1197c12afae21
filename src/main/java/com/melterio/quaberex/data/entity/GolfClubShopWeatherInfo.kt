/*
 * Holds one forecast entry as strings and derives a drawable resource id from its pty and sky
 * values.
 */
package com.melterio.quaberex.data.entity

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import app.quaberex.util.AppUtils

@Keep
data class GolfClubShopWeatherInfo(
    val date: String? = null,
    val time: String? = null,
    val tmp: String? = null,
    val pty: String? = null,
    val sky: String? = null,
    val pop: String? = null,
) {
    @get:DrawableRes
    val weatherIcon: Int?
        get() {
            // Recomputed on each read; both inputs may be null and are passed on unchanged.
            return AppUtils.getWeatherResource(pty, sky)
        }
}
