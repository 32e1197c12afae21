/*
 * Coupon texts and a nullable maximum discount, all defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class ShopDiscountCoupon(
    val max_discount: Int? = null,
    val description_bold: String? = null,
    val description: String? = null
)
