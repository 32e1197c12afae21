/*
 * Holds one record of thirteen fields, each a non-nullable String, including those named for
 * dates, indexes and SCORE.
 */
package com.melterio.quaberex.data.entity

data class Row(
    val C_IMG: String,
    val C_IDX: String,
    val C_NAME: String,
    val EDITED_R_DATE: String,
    val IN_CS: String,
    val ORDER_DATE: String,
    val OUT_CS: String,
    val R_DATE: String,
    val R_IDX: String,
    val SCORE: String,
    val SOURCE: String,
    val TR_IDX: String,
    val live_yn: String
)
