/*
 * Single-text notice payload whose content defaults to an empty string.
 */
package com.melterio.quaberex.data.entity

data class FriendsInvitationNoticeStatement(
    val content: String = ""
)
