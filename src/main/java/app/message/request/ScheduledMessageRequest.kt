/*
 * Describes a body-carrying request addressed to one scheduled message in a group channel; only
 * its URL, built from the encoded channel URL and the scheduled message ID, is defined here.
 */
package app.message.request

import app.command.BodyParamsRequest
import app.util.UrlUtils
import network.api.ApiEndpoint

internal class ScheduledMessageRequest(
    val channelUrl: String,
    val scheduledMessageId: Long,
) : BodyParamsRequest {

    override val isCurrentUserRequired: Boolean = false

    override val url: String
        get() =  String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_SCHEDULED_MESSAGES_MESSAGEID.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl), scheduledMessageId)
}
