/*
 * Wraps a single nullable Message string, null by default.
 */
package com.melterio.quaberex.data.entity

data class ShareJoinResponse(
    val Message:String? = null,
)
