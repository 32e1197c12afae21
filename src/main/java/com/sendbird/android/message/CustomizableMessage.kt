package com.sendbird.android.message

/**
 * JvmOverloads gives Java callers a three-argument constructor that defaults requestId to an empty
 * string.
 */
open class CustomizableMessage @JvmOverloads constructor(
    channelUrl: String,
    messageId: Long,
    createdAt: Long,
    override val requestId: String = ""
) : BaseMessage2(channelUrl, messageId, createdAt) {

    override fun toString(): String {
        return "CustomizableMessage{" +
        "messageId=" + messageId +
        ", channelUrl='" + channelUrl +
        "', createdAt=" + createdAt +
        ", requestId='" + requestId +
        "'}"
    }
}
