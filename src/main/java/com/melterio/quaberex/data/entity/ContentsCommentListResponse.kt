/*
 * Carries an optional message and an optional comment list, and both default to null.
 */
package com.melterio.quaberex.data.entity

data class ContentsCommentListResponse(
    val message: String? = null,
    val data: List<ContentsPostsComment>? = null,
)
