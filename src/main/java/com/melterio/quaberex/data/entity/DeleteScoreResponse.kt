/*
 * Holds an optional message and an optional ScoreItem, both null by default.
 */
package com.melterio.quaberex.data.entity

data class DeleteScoreResponse(
    val message:String? = null,
    val data: ScoreItem? = null
)
