/*
 * Holds one nullable message, and building it with no arguments leaves that message null.
 */
package com.melterio.quaberex.data.entity

data class PostShareShopChatResponse(
    val message:String? = null
)
