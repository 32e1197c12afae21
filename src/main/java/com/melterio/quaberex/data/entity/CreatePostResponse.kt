/*
 * Holds a nullable Boolean Message and a nullable reason; neither has a default, so both must be
 * passed.
 */
package com.melterio.quaberex.data.entity

data class CreatePostResponse(
    val Message: Boolean?,
    val reason: String?,
)
