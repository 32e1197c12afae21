/*
 * Holds a title, bold text and link, each nullable and defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class MainTopEvent(
    val title: String? = null,
    val bold_text: String? = null,
    val link: String? = null
)
