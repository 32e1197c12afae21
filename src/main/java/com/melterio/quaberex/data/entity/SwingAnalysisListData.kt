/*
 * Holds a nullable list of SwingAnalysis items alongside nullable nextIdx and hasNext.
 */
package com.melterio.quaberex.data.entity

data class SwingAnalysisListData(
        val nextIdx: Int?,
        val hasNext: Boolean?,
        val items: List<SwingAnalysis>?
)
