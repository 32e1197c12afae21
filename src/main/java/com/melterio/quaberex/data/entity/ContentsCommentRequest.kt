package com.melterio.quaberex.data.entity

/**
 * postIdx and content have no defaults and must always be given; the other two default to null.
 */
data class ContentsCommentRequest(
    val postIdx: Int, // 게시글 번호
    val content: String, // 댓글 내용
    val parentIdx: Int? = null, // 부모 댓글 번호(답글 달때 추가)
    val mentionMemId: String? = null // 멘션 유저 아이디
)
