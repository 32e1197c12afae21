package com.melterio.quaberex.data.entity

/**
 * 1:1 채팅방 생성 요청 (PRIVATE 채팅방)
 */
data class CreatePrivateOneToOneChatRequest(
    val sendbirdChatUrl: String,
    val active: Boolean = false,
    val `public`: Boolean = false
)
