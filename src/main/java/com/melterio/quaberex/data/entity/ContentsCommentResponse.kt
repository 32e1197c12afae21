/*
 * Pairs an optional message with an optional ContentsPostsComment, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class ContentsCommentResponse(
    val message: String? = null,
    val data: ContentsPostsComment? = null
)
