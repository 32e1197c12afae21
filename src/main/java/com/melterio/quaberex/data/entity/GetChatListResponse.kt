/*
 * Response wrapper pairing a message with optional chat list page data.
 */
package com.melterio.quaberex.data.entity

data class GetChatListResponse(
    val message: String? = null,
    val data: GetChatListData? = null,
)
