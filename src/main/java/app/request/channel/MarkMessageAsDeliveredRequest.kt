/*
 * Builds the request that marks a message as delivered in a channel, and needs no current user. It
 * can add a Session-Key header and a message ID in the JSON body.
 */
package app.request.channel

import app.command.BodyOnlyRequest
import app.util.UrlUtils
import app.util.addIfNonNull
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

class MarkMessageAsDeliveredRequest(
    channelUrl: String,
    private val messageId: Long,
    private val sessionKey: String?
) : BodyOnlyRequest {
    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASDELIVERED.publicUrl(),
        UrlUtils.urlEncodeUtf8(channelUrl)
    )

    override val isCurrentUserRequired: Boolean = false

    /**
     * Null and empty keys both give an empty map, so no header is sent. A key of "abc" gives
     * Session-Key: abc.
     */
    override val customHeader: Map<String, String>
        get() = sessionKey?.takeUnless { it.isEmpty() }?.let {
            mapOf("Session-Key" to it)
        } ?: emptyMap()

    override val requestBody: RequestBody
        get() {
            val json = JsonObject()
            // Only positive IDs are written. An ID of 0 or -1 gives an empty JSON object.
            messageId.takeIf { it > 0 }?.let { json.addIfNonNull("message_id", it) }
            return json.toRequestBody()
        }

}
