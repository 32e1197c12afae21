/*
 * Immutable record of one nested comment's fields; every property is nullable and defaults to
 * null, so any subset can be supplied.
 */
package com.melterio.quaberex.data.entity

data class NestedComment(
    val id: Int? = null,
    val content: String? = null,
    val reg_date: String? = null,
    val is_owner: Boolean? = null,
    val is_quaberex: Boolean? = null,
    val nickname: String? = null,
    val userid: String? = null,
    val author_thumbnail: String? = null,
    val mentionid: String? = null,
    val mention_nickname: String? = null,
    val is_deleted: Boolean? = null,
    val is_blind: Boolean? = null
)
