/*
 * Pairs an optional message with an optional nested count payload, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class ScoreUnregisteredResponse(
    val message: String? = null,
    val data: ScoreUnregisteredDataResponse? = null
)
