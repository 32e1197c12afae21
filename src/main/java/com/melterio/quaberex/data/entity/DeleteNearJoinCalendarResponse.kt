/*
 * Holds a required, non-null message string for a calendar deletion response.
 */
package com.melterio.quaberex.data.entity

data class DeleteNearJoinCalendarResponse(
    val message:String
)
