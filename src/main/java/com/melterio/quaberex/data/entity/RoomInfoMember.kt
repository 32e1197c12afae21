/*
 * Holds a member's non-null user id, image URL and nickname; as a plain class, equality compares
 * references.
 */
package com.melterio.quaberex.data.entity

class RoomInfoMember(
    val userId: String,
    val profileImageUrl: String,
    val nickName: String,
)
