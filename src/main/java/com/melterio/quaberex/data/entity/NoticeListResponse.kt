package com.melterio.quaberex.data.entity

/**
 * This is one page of notices; a null next means there is no further page.
 */
data class NoticeListResponse(
    val count: Int,
    val next: String?, // 다음 페이지 URL (nullable)
    val results: List<Notice>
)
