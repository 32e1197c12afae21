/*
 * Response wrapper pairing a message with an optional instructor video list.
 */
package com.melterio.quaberex.data.entity

data class GetInstructorVideoListResponse(
    val message: String? = null,
    val data: List<InstructorVideoData>? = null,
)
