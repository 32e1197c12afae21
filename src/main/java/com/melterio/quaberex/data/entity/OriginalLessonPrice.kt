/*
 * Holds one lesson pricing row with all fields nullable; equals and hashCode compare every field
 * except desc.
 */
package com.melterio.quaberex.data.entity

data class OriginalLessonPrice(
    val id: Int? = null,
    val period: Int? = null,
    val once_time: Int? = null,
    val lesson_count: Int? = null,
    val price: Int? = null,
    val kcd_price: Boolean? = null,
    val desc: String? = null
) {
    // desc is not part of equality
    override fun equals(other: Any?): Boolean {
        // A non-matching type casts to null, giving false; this local shadows the price property,
        // hence this.price below.
        val price = other as? OriginalLessonPrice
        return price != null &&
            id == price.id &&
            period == price.period &&
            once_time == price.once_time &&
            lesson_count == price.lesson_count &&
            this.price == price.price &&
            kcd_price == price.kcd_price
    }

    /**
     * Hashes the same six fields equals compares, so equal rows get equal hash codes.
     */
    override fun hashCode(): Int =
        listOf(id, period, once_time, lesson_count, price, kcd_price).hashCode()
}
