/*
 * One chat list page with its results, next-page key and continuation flag.
 */
package com.melterio.quaberex.data.entity

data class GetChatListData(
    val result: List<Chat>? = null,
    val nextPageKey: GetChatListNextPageKey? = null,
    val hasNext: Boolean? = null,
)
