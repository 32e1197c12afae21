/*
 * Holds one nullable message that defaults to null, so it can be built with no arguments.
 */
package com.melterio.quaberex.data.entity

data class PostShareBookChatResponse(
    val message:String? = null
)
