/*
 * Response to a score creation: an optional message plus an optional ScoreItem, both defaulting to
 * null.
 */
package com.melterio.quaberex.data.entity

data class CreateScoreResponse(
    val message: String? = null,
    val data: ScoreItem? = null
)
