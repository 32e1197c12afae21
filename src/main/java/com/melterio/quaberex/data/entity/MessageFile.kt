/*
 * Holds only a nullable type string, which Message reaches through its file field.
 */
package com.melterio.quaberex.data.entity

data class MessageFile(
    val type: String? = null
)
