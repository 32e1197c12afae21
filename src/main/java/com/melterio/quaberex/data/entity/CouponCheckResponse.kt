/*
 * Carries one non-null Boolean result, held in the field Message.
 */
package com.melterio.quaberex.data.entity

data class CouponCheckResponse(
    val Message: Boolean,
)
