/*
 * Turns a JSON string into a Banner, using a new Gson instance for each call.
 */
package app.repository

import com.google.gson.Gson
import com.melterio.quaberex.data.entity.Banner

private val BannerJsonParser: (String) -> Banner = {
    Gson().fromJson(it, Banner::class.java)
}
