/*
 * Describes one hashtag with an integer id, its text and an expose_main flag.
 */
package com.melterio.quaberex.data.entity

data class HashTag(
    val id: Int,
    val hashtag: String,
    val expose_main: Boolean
)
