/*
 * Groups three nullable string fields, and any of them may be left null.
 */
package com.melterio.quaberex.data.entity

data class CreateSwingAnalysisRequest(
    val golfClubsType: String?,
    val direction: String?,
    val pose: String?
)
