/*
 * Holds an optional message and one optional ContentsPost, both null by default.
 */
package com.melterio.quaberex.data.entity

data class ContentsPostResponse(
    val message: String? = null,
    val data: ContentsPost? = null
)
