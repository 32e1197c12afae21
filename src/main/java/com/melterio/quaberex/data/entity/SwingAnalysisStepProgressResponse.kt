/*
 * Wraps a message and optional progress data into one response.
 */
package com.melterio.quaberex.data.entity

data class SwingAnalysisStepProgressResponse(
    val message: String?,
    val data: SwingAnalysisStepProgressData?
)
