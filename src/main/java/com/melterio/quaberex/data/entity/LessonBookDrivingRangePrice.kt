/*
 * Holds a name, time, price and credit as optional strings, each defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class LessonBookDrivingRangePrice(
    val name: String? = null,
    val time: String? = null,
    val price: String? = null,
    val credit: String? = null,
) {
}
