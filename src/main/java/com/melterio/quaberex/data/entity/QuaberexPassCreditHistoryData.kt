/*
 * Pairs a nullable count with a nullable list of credit history entries.
 */
package com.melterio.quaberex.data.entity

data class QuaberexPassCreditHistoryData (
    val count : Int? = null,
    val results: List<QuaberexPassCreditHistory>? = null
)
