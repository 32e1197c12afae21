/*
 * Wraps a single Message string; as a data class, it compares by value.
 */
package com.melterio.quaberex.data.entity

data class Like (
    val Message:String
)
