/*
 * Holds one golf course's details as fields that are all optional, and turns a few of them, plus a
 * club id from the caller, into string key-value pairs.
 */
package com.melterio.quaberex.data.entity

import androidx.annotation.Keep
import app.quaberex.util.toVarargArray

@Keep
data class GolfClubShop(
    val name: String? = null,
    val address: String? = null,
    val lat: Double? = null,
    val long: Double? = null,
    val slug: String? = null,
    val hole: Int? = null,
    val par: Int? = null,
    val images: List<String>? = null,
    val homePage: String? = null,
    val category: String? = null,
    val phone: String? = null,
    val point: Double? = null,
    val mkStar: Int? = null,
) {

    /**
     * Null fields become the text "null" through Kotlin's nullable toString. For example, a
     * missing hole count yields "golfcourse_hole" to "null".
     */
    fun getGolfCourseProperties(clubId: Int): Array<out Pair<String, String>> {
        return mutableMapOf(
            "golfcourse_id" to clubId.toString(),
            "golfcourse_category" to category.toString(),
            "golfcourse_name" to name.toString(),
            "golfcourse_hole" to hole.toString(),
        ).toVarargArray()
    }

}
