/*
 * Holds an optional message and an optional list of ContentsPost, both null by default.
 */
package com.melterio.quaberex.data.entity

data class ContentsPostsListByKeyWordResponse(
    val message: String? = null,
    val data:List<ContentsPost>?= null
)
