/*
 * A plain class rather than a data class, so instances compare by identity; Message defaults to
 * null.
 */
package com.melterio.quaberex.data.entity

class CreateDiscountCouponResponse (
    val Message: String? = null
)
