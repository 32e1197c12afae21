/*
 * Describes the request that sends one scheduled message right away, addressed by the encoded
 * channel URL and the scheduled message id.
 */
package app.message.request

import app.command.ApiBodyRequest
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

internal class SendScheduledMessageNowRequest(
    val channelUrl: String,
    val scheduledMessageId: Long
) : ApiBodyRequest {
    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_SCHEDULED_MESSAGES_MESSAGEID_SEND_NOW.publicUrl(),
        channelUrl.urlEncodeUtf8(),
        scheduledMessageId
    )

    override var isCurrentUserRequired: Boolean = false

    /**
     * This body is built once at construction and reused on every read, rather than by a getter
     * that rebuilds it.
     */
    override val requestBody: RequestBody = JsonObject().toRequestBody()
}
