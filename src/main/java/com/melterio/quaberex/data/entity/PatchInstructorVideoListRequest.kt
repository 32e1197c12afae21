/*
 * Wraps a list of PatchInstructorVideoRequestData entries as one video list request.
 */
package com.melterio.quaberex.data.entity

data class PatchInstructorVideoListRequest(
    val videoList: List<PatchInstructorVideoRequestData>
)
