/*
 * Holds a book id, typed String here, and three nullable booking flags.
 */
package com.melterio.quaberex.data.entity

data class PaymentBook(
    val book_id: String? = null,
    val is_paid: Boolean? = null,
    val pre_booked: Boolean? = null,
    val immediate_booked: Boolean? = null
)
