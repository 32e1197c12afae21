/*
 * Wraps a single message string in a plain value type.
 */
package com.melterio.quaberex.data.entity

data class CommentResponse(
	val Message: String
)
