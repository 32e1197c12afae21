/*
 * Holds a round idx, six short-named string fields and a nullable holeSix flag.
 */
package com.melterio.quaberex.data.entity

data class SSRound(
    val idx: String?,
    val fci: String?,
    val sci: String?,
    val tci: String?,
    val fcn: String?,
    val scn: String?,
    val tcn: String?,
    val holeSix: Boolean?
)
