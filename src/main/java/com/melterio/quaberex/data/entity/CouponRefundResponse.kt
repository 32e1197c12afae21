/*
 * Wraps one required text value named Message, which has no default.
 */
package com.melterio.quaberex.data.entity

data class CouponRefundResponse(
	val Message: String
)
