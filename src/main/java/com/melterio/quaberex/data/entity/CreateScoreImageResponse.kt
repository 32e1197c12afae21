/*
 * Response to a score image creation, carrying only an optional message.
 */
package com.melterio.quaberex.data.entity

data class CreateScoreImageResponse(
    val message: String? = null
)
