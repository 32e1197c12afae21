/*
 * Holds a page of coupons: the total count, a nullable next link and the results.
 */
package com.melterio.quaberex.data.entity

data class CouponListResponse (
	val count: Int,
	val next: String?,
	val results: List<Coupon>
)
