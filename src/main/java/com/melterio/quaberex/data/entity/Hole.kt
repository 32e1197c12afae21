/*
 * Holds hole scoring fields, and every one is a nullable String.
 */
package com.melterio.quaberex.data.entity

data class Hole(
    val SC_IDX: String?,
    val CS_TYPE: String?,
    val SCORE: String?,
    val TOTAL_SCORE: String?,
    val PUTT: String?,
    val FWHIT: String?,
    val HOLE_PAR: String?,
    val HOLE_NUM: String?,
    val PAR_GENDER: String?,
    val GENDER: String?,
)
