/*
 * Holds one score entry; every field, including the score and putt values, is a nullable string.
 */
package com.melterio.quaberex.data.entity

data class SSScore(
    val type: String?,
    val rnd_idx: String?,
    val pos: String?,
    val hole_idx: String?,
    val score: String?,
    val holeScore: String?,
    val putt: String?,
    val holePutt: String?
)
