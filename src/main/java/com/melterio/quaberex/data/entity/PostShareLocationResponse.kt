/*
 * Holds one nullable message with no default, so the caller must always pass it, even as null.
 */
package com.melterio.quaberex.data.entity

data class PostShareLocationResponse(
    val message:String?
)
