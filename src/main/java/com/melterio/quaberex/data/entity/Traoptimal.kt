/*
 * Pairs a required path of nested Double lists with a summary that may be null.
 */
package com.melterio.quaberex.data.entity

data class Traoptimal(
    val path: List<List<Double>>,
    val summary: Summary?
)
