/*
 * Carries one optional string named Message, capitalized, defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class PostDrivingRangeBookErrorResponse(
    val Message: String? = null
)
