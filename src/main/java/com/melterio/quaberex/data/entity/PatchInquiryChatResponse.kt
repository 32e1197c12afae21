/*
 * Holds a Message string and a result flag, with constructor defaults of empty text and true.
 */
package com.melterio.quaberex.data.entity

data class PatchInquiryChatResponse(
    val Message: String = "",
    val result: Boolean = true
)
