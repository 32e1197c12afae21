/*
 * Wraps a required count, a nullable next string and a required list of Score results.
 */
package com.melterio.quaberex.data.entity

data class ScoreResponse(
    val count: Int,
    val next: String?,
    val results: List<Score>
)
