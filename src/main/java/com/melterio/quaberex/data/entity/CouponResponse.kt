/*
 * Wraps one required Boolean named Message, where the refund response holds text instead.
 */
package com.melterio.quaberex.data.entity

data class CouponResponse(
	val Message: Boolean
)
