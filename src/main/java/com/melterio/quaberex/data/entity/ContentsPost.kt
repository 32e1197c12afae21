/*
 * Describes one post with its editor, creation date and nested ContentsPostsComment list.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

/**
 * Every property except link defaults to null, so readers must null-check each one.
 */
data class ContentsPost(
    val idx: Int? = null,
    val type: String? = null,
    val title: String? = null,
    val editor: ContentsPostEditor? = null,
    val thumbnail: String? = null,
    val hasThumbnail: Boolean? = null,
    val slug: String? = null,
    val link: String? = "",
    val commentCount: Int? = null,
    val createdAt: Date? = null,
    val comments: List<ContentsPostsComment>? = null,
    val isNew: Boolean? = null
)
