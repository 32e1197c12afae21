/*
 * Pairs an optional title and content, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class OnBoarding(
    val title: String? = null,
    val content: String? = null
)
