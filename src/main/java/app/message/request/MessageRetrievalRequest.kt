/*
 * Builds the request for a single message by channel URL and message ID, choosing the open-channel
 * or group-channel endpoint by channel type.
 */
package app.message.request

import app.channel.ChannelType
import app.command.ParamsRequest
import app.query.MessageRetrievalParams
import app.util.MapUtils
import app.util.UrlUtils
import network.api.ApiEndpoint

internal class MessageRetrievalRequest(
    private val messageRetrievalParams: MessageRetrievalParams
) : ParamsRequest {

    override val isCurrentUserRequired: Boolean = false

    /**
     * A getter, so the URL is formatted again from messageRetrievalParams on each read. The
     * encoded channel URL and the message ID fill the template in that order, and any type other
     * than OPEN uses the group-channel endpoint.
     */
    override val url: String
        get() = if (messageRetrievalParams.channelType == ChannelType.OPEN) {
            String.format(
                ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl(),
                UrlUtils.urlEncodeUtf8(messageRetrievalParams.channelUrl),
                messageRetrievalParams.messageId
            )
        } else {
            String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl(),
                UrlUtils.urlEncodeUtf8(messageRetrievalParams.channelUrl),
                messageRetrievalParams.messageId
            )
        }

    override val params: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            putAll(messageRetrievalParams.messagePayloadFilter.toQueryMap())
            put("include_poll_details", "true")
        }
}
