/*
 * Holds the media URLs and target list for one analysis step; every field may be null.
 */
package com.melterio.quaberex.data.entity

data class SwingAnalysisStepData(
    val videoUrl: String?,
    val originImageUrl: String?,
    val jointImageUrl: String?,
    val supportLineImageUrl: String?,
    val targets: List<SwingAnalysisStepTarget>?
)
