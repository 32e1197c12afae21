/*
 * Holds one blog entry; only id and url are non-null.
 */
package com.melterio.quaberex.data.entity

data class Blog(
    val id: Int,
    val title: String?,
    val content: String?,
    val blog_name: String?,
    val url: String,
    val thumbnail: String?,
    val source: String?,
)
