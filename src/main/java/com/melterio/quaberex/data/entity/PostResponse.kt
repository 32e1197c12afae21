/*
 * Holds a required message and an optional integer id that defaults to null.
 */
package com.melterio.quaberex.data.entity

data class PostResponse(
    val Message: String,
    val id: Int? = null,
    )
