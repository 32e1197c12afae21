/*
 * Single-field data class holding a required, non-null String named Message, compared by that
 * value.
 */
package com.melterio.quaberex.data.entity

data class PushFriendResponse(val Message:String)
