/*
 * Carries a score reply: a message, the best score as an Int and the average as a Double.
 */
package com.melterio.quaberex.data.entity

data class UserScoreResponse(
    val Message: String,
    val BEST: Int,
    val AVG: Double
)
