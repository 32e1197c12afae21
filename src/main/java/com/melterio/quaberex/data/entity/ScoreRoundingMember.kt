/*
 * Carries a member's idx, memId, profile, name and nickname, each nullable and defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class ScoreRoundingMember(
    val idx: Int? = null,
    val memId: String? = null,
    val profile: String? = null,
    val name: String? = null,
    val nickname: String? = null
)
