/*
 * Holds a message's kinds, text, creation time and attached MessageFile, all nullable.
 */
package com.melterio.quaberex.data.entity

data class Message(
    val custom_type: String? = null,
    val type: String? = null,
    val message: String? = null,
    val created_at: Long? = null,
    val file: MessageFile? = null
)
