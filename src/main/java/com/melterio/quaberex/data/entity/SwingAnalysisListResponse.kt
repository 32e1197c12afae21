/*
 * Wraps a nullable message string and a nullable SwingAnalysisListData payload.
 */
package com.melterio.quaberex.data.entity

data class SwingAnalysisListResponse(
        val message: String?,
        val data: SwingAnalysisListData?
)
