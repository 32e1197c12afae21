/*
 * Wraps a single nullable count that is null when no value is given.
 */
package com.melterio.quaberex.data.entity

data class ScoreUnregisteredDataResponse(
    val count: Int? = null
)
