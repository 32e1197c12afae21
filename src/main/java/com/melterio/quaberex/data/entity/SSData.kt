/*
 * Pairs a list of Row records with total_cnt, kept as a String; neither field is nullable.
 */
package com.melterio.quaberex.data.entity

data class SSData(
    val rows: List<Row>,
    val total_cnt: String
)
