/*
 * Pairs a nullable message with a nullable CreateSwingAnalysisData, so either may be absent.
 */
package com.melterio.quaberex.data.entity

data class CreateSwingAnalysisResponse (
    val message: String?,
    val data: CreateSwingAnalysisData?
)
