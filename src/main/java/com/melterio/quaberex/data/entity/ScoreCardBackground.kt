/*
 * Carries a score card background's image, thumbnail, name and text color, all nullable.
 */
package com.melterio.quaberex.data.entity

data class ScoreCardBackground(
    val image : String?,
    val thumbnail :String?,
    val name : String?,
    val text_color : String?
)
