/*
 * Booking options plus a derived day count.
 */
package com.melterio.quaberex.data.entity

data class ShopConfig(
    val immediate_book_everyday: Boolean? = null,
    val immediate_book_payment: Boolean? = null,
    val waiting_list: Boolean? = null,
    val bookable_days: Int? = null,
) {
    /**
     * A true everyday flag yields bookable_days, or 7 when that is null; a false or null flag
     * yields 1.
     */
    inline val immediateBookableDay get() = if (immediate_book_everyday == true) bookable_days ?: 7 else 1
}
