/*
 * Invite record where id, date and mission flag are required; names and image may be null.
 */
package com.melterio.quaberex.data.entity

data class InvitedFriend(
    val mem_id: String,
    val mem_name: String?,
    val mem_nickname: String?,
    val invited_date: String,
    val mission: Boolean,
    val profile_image: String?,
)
