package com.melterio.quaberex.data.entity

/**
 * 스코어카드 생성 요청.
 */
data class CreateScoreRequest(
    val scoreIdx: Int? = null,
    val scoreType: String? = null,
    val roundingDate: String? = null,
    val bookId: String? = null,
    val shopId: String? = null,
    val place: String? = null,
    val score: Int? = null,
    val memo: String? = null,
    val machine: String? = null,
)
