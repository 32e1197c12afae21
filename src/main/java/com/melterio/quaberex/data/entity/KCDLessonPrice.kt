/*
 * Holds one lesson pricing option, with every field nullable and defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class KCDLessonPrice(
    val id : Int? = null,
    val period : Int? = null,
    val once_time : Int? = null,
    val lesson_count : Int? = null,
    val price : Int? = null,
    val kcd_price : Boolean? = null,
    val desc : String? = null,
) {
    // Equality ignores desc
    override fun equals(other: Any?): Boolean {
        // A null or other-typed argument becomes null here, which makes equals return false.
        val that = other as? KCDLessonPrice
        return that != null &&
                id == that.id &&
                period == that.period &&
                once_time == that.once_time &&
                lesson_count == that.lesson_count &&
                price == that.price &&
                kcd_price == that.kcd_price
    }

    /**
     * Hashes exactly the six fields that equals compares, so equal objects hash alike even when
     * desc differs.
     */
    override fun hashCode(): Int =
        listOf(id, period, once_time, lesson_count, price, kcd_price).hashCode()
}
