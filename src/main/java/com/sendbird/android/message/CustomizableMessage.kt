/*
 * Builds a message on BaseMessage that carries a request id and prints its id, channel, creation
 * time and request id in toString.
 */
package com.sendbird.android.message

import com.sendbird.android.message.BaseMessage

/**
 * JvmOverloads lets Java callers omit requestId and use its default.
 */
open class CustomizableMessage @JvmOverloads constructor(
    channelUrl: String,
    messageId: Long,
    createdAt: Long,
    override val requestId: String = ""
) : BaseMessage(channelUrl, messageId, createdAt) {

    override fun toString(): String {
        return "CustomizableMessage{" +
        "messageId=" + messageId +
        ", channelUrl='" + channelUrl +
        "', createdAt=" + createdAt +
        ", requestId='" + requestId +
        "'}"
    }
}
