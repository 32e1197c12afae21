/*
 * Holds the settings of a coupon kind: its issuer, shop and instructor, its validity window, its
 * minimum price and its discount fields (a fixed price, a rate and a maximum).
 */
package com.melterio.quaberex.data.entity

import java.util.Date

/**
 * Every field is nullable with a null default; reg_date and upd_date are Dates, while due_start,
 * due_end, due_day and due_time stay Strings.
 */
data class DiscountCouponType(
    val name: String? = null,
    val issuer: String? = null,
    val reg_date: Date? = null,
    val upd_date: Date? = null,
    val shop_id: String? = null,
    val instructor_id: Int? = null,
    val active: Boolean? = null,
    val due_start: String? = null,
    val due_end: String? = null,
    val minimum_price: Int? = null,
    val for_new_customer: Boolean? = null,
    val discount_price: Int? = null,
    val discount_rate: Double? = null,
    val maximum_discount_price: Int? = null,
    val due_day: String? = null,
    val due_time: String? = null,
    val is_first_booked: Boolean? = null,
)
