/*
 * Carries one score record, with nested ScoreDate data and a list of ScoreRoundingMember entries.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

/**
 * Every parameter has a default, so ScoreItem() is valid; isMock alone defaults to false rather
 * than null.
 */
data class ScoreItem(
    val isMock: Boolean? = false,
    val idx: Int? = null,
    val nextPageKey: String? = null,
    val roundingDate: Date? = null,
    val bookId: String? = null,
    val shopId: String? = null,
    val place: String? = null,
    val type: String? = null,
    val providerType: String? = null,
    val score: Int? = null,
    val scoreData: ScoreDate? = null,
    val roundMembers: List<ScoreRoundingMember>? = null,
    val isCreator: Boolean? = null,
    val memo: String? = null
)
