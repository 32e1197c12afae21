/*
 * Pairs an optional message with an optional ScoreStatistic, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class GetScoreStatisticResponse(
    val message : String? = null,
    val data : ScoreStatistic? = null
)
