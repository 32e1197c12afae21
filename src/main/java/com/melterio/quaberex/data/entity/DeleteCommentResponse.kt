/*
 * Holds a required, non-null message string returned after deleting a comment.
 */
package com.melterio.quaberex.data.entity

data class DeleteCommentResponse(
    val message:String
)
