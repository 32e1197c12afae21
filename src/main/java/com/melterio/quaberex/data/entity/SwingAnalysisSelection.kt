/*
 * Holds non-null text and value strings plus a non-null isDisabled flag.
 */
package com.melterio.quaberex.data.entity

data class SwingAnalysisSelection(
    val text: String,
    val value: String,
    val isDisabled: Boolean
)
