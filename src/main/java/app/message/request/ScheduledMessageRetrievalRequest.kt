/*
 * Addresses one scheduled message in a group channel as a query-parameter request. Its URL is
 * built from the encoded channel URL and the scheduled message ID held in
 * scheduledMessageRetrievalParams.
 */
package app.message.request

import app.command.ParamsRequest
import app.query.ScheduledMessageRetrievalParams
import app.util.UrlUtils
import network.api.ApiEndpoint

internal class ScheduledMessageRetrievalRequest(
    private val scheduledMessageRetrievalParams: ScheduledMessageRetrievalParams,
) : ParamsRequest {

    override val isCurrentUserRequired: Boolean = false

    /**
     * Read from scheduledMessageRetrievalParams on every access rather than stored at
     * construction.
     */
    override val url: String
        get() = String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_SCHEDULED_MESSAGES_MESSAGEID.publicUrl(),
                UrlUtils.urlEncodeUtf8(scheduledMessageRetrievalParams.channelUrl),
                scheduledMessageRetrievalParams.scheduledMessageId
        )
}
