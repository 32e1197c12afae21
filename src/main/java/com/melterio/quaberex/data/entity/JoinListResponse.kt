/*
 * Wraps a count, next and previous strings and a list of Join results, all nullable and defaulting
 * to null.
 */
package com.melterio.quaberex.data.entity

data class JoinListResponse (
    val count : Int? = null,
    val next : String? = null,
    val previous : String? = null,
    val results : List<Join>? = null
)
