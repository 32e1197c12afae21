/*
 * Wraps a single date string, which cannot be null and has no default.
 */
package com.melterio.quaberex.data.entity

data class PostNearJoinCalendarRequest(
    val date: String
)
