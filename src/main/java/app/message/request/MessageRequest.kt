/*
 * Addresses a single message inside an open or group channel; the flag picks which endpoint
 * template is filled.
 */
package app.message.request

import app.command.BodyParamsRequest
import app.util.UrlUtils
import network.api.ApiEndpoint

internal class MessageRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    messageId: Long
) : BodyParamsRequest {
    /**
     * Both templates take the encoded channel URL first and the message id second, computed once
     * when the object is built.
     */
    override val url: String =
        if (isOpenChannel) String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl(),
            UrlUtils.urlEncodeUtf8(
                channelUrl
            ), messageId
        ) else String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl),
            messageId
        )

    override var isCurrentUserRequired: Boolean = false
}
