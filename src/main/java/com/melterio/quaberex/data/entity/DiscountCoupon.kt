/*
 * Holds one coupon's usage state and expiry, and nests its DiscountCouponType; every field
 * defaults to null.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

/**
 * used_date is a Date, but exp_date stays a raw String.
 */
data class DiscountCoupon(
    val idx: Int? = null,
    val used: Boolean? = null,
    val used_date: Date? = null,
    val discount_coupon_type: DiscountCouponType? = null,
    val exp_date: String? = null,
)
