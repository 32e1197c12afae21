/*
 * A record of one content item, all fields nullable: id, three category levels, title, cover,
 * source, body, views, date, duration.
 */
package com.melterio.quaberex.data.entity

data class Content(
    val id: Int?,
    val category: String?,
    val sub_category: String?,
    val sub_sub_category: String?,
    val title: String?,
    val cover_image: String?,
    val source: String?,
    val content: String?,
    val view_count: Int?,
    val reg_date: String?,
    val duration: String?
)
