/*
 * Holds nullable creator fields: nickname, user id, profile URL and image-auth flag.
 */
package com.melterio.quaberex.data.entity

data class GroupChannelCreator(
    val require_auth_for_profile_image: String? = null,
    val nickname: String? = null,
    val user_id: String? = null,
    val profile_url: String? = null,
)
