/*
 * Holds an optional machine string and an optional list of ScoreDataSource entries.
 */
package com.melterio.quaberex.data.entity

data class ScoreDate(
    val machine: String? = null,
    val source: List<ScoreDataSource>? = null
)
