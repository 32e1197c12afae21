/*
 * Holds an optional message after a score image deletion, null by default.
 */
package com.melterio.quaberex.data.entity

data class DeleteScoreImageResponse(
    val message:String? = null
)
