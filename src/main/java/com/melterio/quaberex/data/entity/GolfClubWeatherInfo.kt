/*
 * Holds weather values as nullable strings and derives an icon resource from pty and sky.
 */
package com.melterio.quaberex.data.entity

import app.quaberex.util.AppUtils

data class GolfClubWeatherInfo(
    val tmp : String? = null,
    val pty : String? = null,
    val sky : String? = null,
    val pop : String? = null,
    val tmn : String? = null,
    val tmx : String? = null
){
    /**
     * It is recomputed through AppUtils.getWeatherResource on every read; tmp, pop, tmn and tmx
     * play no part in it.
     */
    val weatherIcon : Int?
        get() = AppUtils.getWeatherResource(pty, sky)
}
