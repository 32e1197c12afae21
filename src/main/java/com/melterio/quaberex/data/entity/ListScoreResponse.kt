/*
 * Holds a nullable message and a ScoreItem list, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class ListScoreResponse(
    val message: String? = null,
    val data: List<ScoreItem>? = null
)
