/*
 * Holds a nullable title and content text that can be omitted when constructed.
 */
package com.melterio.quaberex.data.entity

data class Statement(
    val title: String?,
    val content: String = ""
)
