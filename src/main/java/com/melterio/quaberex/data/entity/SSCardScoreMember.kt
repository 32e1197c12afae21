/*
 * Value type of the SSCardData.scores map: eight nullable String fields plus a nullable SSScore
 * list.
 */
package com.melterio.quaberex.data.entity

data class SSCardScoreMember(
    val name: String?,
    val rm_idx: String?,
    val phone: String?,
    val tee: String?,
    val score: String?,
    val putt: String?,
    val fwhit: String?,
    val gir: String?,
    val scores: List<SSScore>?,
)
