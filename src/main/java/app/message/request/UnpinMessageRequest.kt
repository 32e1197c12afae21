/*
 * Targets the group channel pin endpoint for a single message, identified by the encoded channel
 * URL and message id, with no current user required.
 */
package app.message.request

import app.command.BodyParamsRequest
import network.api.ApiEndpoint
import app.util.urlEncodeUtf8

internal class UnpinMessageRequest(
    channelUrl: String,
    messageId: Long
) : BodyParamsRequest {
    override val url = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_PIN.publicUrl(),
        urlEncodeUtf8(channelUrl),
        messageId
    )

    override val isCurrentUserRequired: Boolean = false
}
