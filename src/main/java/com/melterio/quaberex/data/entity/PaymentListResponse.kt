/*
 * Wraps one page of Payment results with an overall count.
 */
package com.melterio.quaberex.data.entity

/**
 * next is nullable and none of the fields have defaults.
 */
data class PaymentListResponse(
    val count: Int,
    val next: String?,
    val results: List<Payment>
)
