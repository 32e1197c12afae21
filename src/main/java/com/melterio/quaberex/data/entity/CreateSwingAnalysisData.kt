/*
 * Holds one swing analysis record, and every field is nullable, so readers must null-check each
 * one.
 */
package com.melterio.quaberex.data.entity

data class CreateSwingAnalysisData (
    val idx: Int?,
    val videoUrl: String?,
    val analysisStatus: String?,
    val golfClubsType: String?,
    val direction: String?,
    val pose: String?
)
