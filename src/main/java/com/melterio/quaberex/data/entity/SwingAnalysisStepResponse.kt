/*
 * Wraps a message and step data; both default to null when omitted.
 */
package com.melterio.quaberex.data.entity

data class SwingAnalysisStepResponse(
    val message: String? = null,
    val data: SwingAnalysisStepData? = null
)
