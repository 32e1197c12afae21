/*
 * Holds an optional message and an optional ContentsPostData, both null by default.
 */
package com.melterio.quaberex.data.entity

data class ContentsPostsListResponse(
    val message: String? = null,
    val data: ContentsPostData? = null
)
