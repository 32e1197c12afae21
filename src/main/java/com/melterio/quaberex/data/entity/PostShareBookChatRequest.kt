/*
 * Carries two required strings, idx and bookId, neither of which is nullable or has a default.
 */
package com.melterio.quaberex.data.entity

data class PostShareBookChatRequest(
    val idx:String,
    val bookId:String
)
