/*
 * Holds two required strings, idx and location, neither of which is nullable.
 */
package com.melterio.quaberex.data.entity

data class PostShareLocationRequest(
    val idx: String,
    val location:String
)
