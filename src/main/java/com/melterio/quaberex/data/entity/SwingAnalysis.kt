/*
 * Holds one record keyed by a non-null idx with mostly nullable strings and a Date;
 * originSwingResultSummary defaults to null when omitted.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

data class SwingAnalysis(
    val idx: Int,
    val analysisImageUrl: String?,
    val analysisStatus: String?,
    val golfClubsType: String?,
    val direction: String?,
    val pose: String?,
    val swingResultSummary: String?,
    val originSwingResultSummary: List<OriginalSwingResult>? = null,
    val createdAt: Date?
)
