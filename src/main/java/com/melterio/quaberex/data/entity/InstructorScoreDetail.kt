/*
 * Describes one scored profile item, where score and value are kept as strings rather than
 * numbers.
 */
package com.melterio.quaberex.data.entity

data class InstructorScoreDetail (
    val title : String? = null,
    val score : String? = null,
    val value : String? = null,
    val currentScorePosition : Float? = null,
    val top5ScorePosition : Float? = null,
    val description : String? = null,
    val isNew : Boolean? = null,
    val isImportant : Boolean? = null,
    val type : String? = null,
)
