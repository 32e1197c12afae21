/*
 * Groups two nullable ScoreInOut values, OUT and IN, with a nullable HOLE_SCORE string.
 */
package com.melterio.quaberex.data.entity

data class ScoreInfo(
    val OUT: ScoreInOut?,
    val IN: ScoreInOut?,
    val HOLE_SCORE: String?
)
