/*
 * Carries the status and setup of one swing analysis, with step names split into lists of those
 * that succeeded and those that failed.
 */
package com.melterio.quaberex.data.entity

data class SwingAnalysisStepProgressData(
    val idx: Int?,
    val hashIdx: String?,
    val videoUrl: String?,
    val analysisStatus: String?,
    val golfClubsType: String?,
    val direction: String?,
    val pose: String?,
    val swingResultSummary: String?,
    val successStep: List<String>?,
    val failStep: List<String>?
)
