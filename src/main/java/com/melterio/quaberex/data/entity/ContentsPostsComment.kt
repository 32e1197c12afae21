/*
 * Holds one comment on a post: its author fields, text, level, mention target, report and removal
 * flags, creation time and nested replies.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

data class ContentsPostsComment (
    val idx:Int? = null,
    val postIdx: Int? = null,
    val parentIdx:Int?=null,
    val children: List<ContentsPostsNestedComment>? = null,
    val memId: String? = null,
    val nickname: String? = null,
    val userProfile: String? = null,
    val content: String? = null,
    val level: Int? = null,
    val mentionedUserMemId: String? = null,
    val mentionedNickname: String? = null,
    val isReported: Boolean? = null,
    val remove: Boolean? = null,
    val createdAt: Date? = null,
    val isAdmin: Boolean? = null
)
