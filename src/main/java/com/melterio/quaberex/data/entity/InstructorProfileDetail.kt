/*
 * Holds an instructor's score summary; max_score is 700 unless another value is given.
 */
package com.melterio.quaberex.data.entity

data class InstructorProfileDetail(
    val max_score : Int = 700,
    val total_score: Int? = null,
    val is_partner: Boolean? = null,
    val items: List<InstructorScoreDetail>? = null
)
