/*
 * User record; every field is nullable and defaults to null.
 */
package com.melterio.quaberex.data.entity

data class SendBirdUser(
    val user_id: String? = null,
    val nickname: String? = null,
    val unread_message_count: Int? = null,
    val profile_url: String? = null,
    val access_token: String? = null,
    val is_online: Boolean? = null,
)
