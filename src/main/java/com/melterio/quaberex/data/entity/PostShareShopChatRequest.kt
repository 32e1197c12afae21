/*
 * Carries two required strings, idx and shopId, neither of which is nullable or has a default.
 */
package com.melterio.quaberex.data.entity

data class PostShareShopChatRequest(
    val idx:String,
    val shopId:String
)
