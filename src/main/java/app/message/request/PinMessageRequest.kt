/*
 * Describes the request that pins one message in a group channel, addressed by the encoded channel
 * URL and the message id, with an empty JSON object as the body.
 */
package app.message.request

import app.command.ApiBodyRequest
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

internal class PinMessageRequest(channelUrl: String, messageId: Long) : ApiBodyRequest {
    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_PIN.publicUrl(),
        channelUrl.urlEncodeUtf8(),
        messageId
    )

    override var isCurrentUserRequired: Boolean = false

    /**
     * A new JsonObject body is built each time requestBody is read.
     */
    override val requestBody: RequestBody
        get() = JsonObject().toRequestBody()
}
