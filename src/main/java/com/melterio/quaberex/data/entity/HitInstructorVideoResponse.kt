/*
 * Holds an optional message string that is null unless set.
 */
package com.melterio.quaberex.data.entity

data class HitInstructorVideoResponse(
    val message: String? = null,
)
