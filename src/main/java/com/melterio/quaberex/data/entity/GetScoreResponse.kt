/*
 * Pairs an optional message with an optional ScoreItem, and either one may be null.
 */
package com.melterio.quaberex.data.entity

data class GetScoreResponse(
    val message : String? = null,
    val data : ScoreItem? = null
)
