/*
 * Builds a reaction update for one message. The path comes from the same open or group reaction
 * templates as a plain reaction request. Each read of requestBody builds a fresh JSON object
 * holding the user, message id, reaction key and a timestamp.
 */
package app.message.request

import app.command.BodyParamsRequest
import app.member2.User
import app.util.UrlUtils
import app.util.addIfNonNull
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class MessageReactionUpdateRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    val messageId: Long,
    val key: String?,
    override val currentUser: User?
) : BodyParamsRequest {
    override val url: String =
        if (isOpenChannel) String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl), messageId
        ) else String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl), messageId
        )

    override val requestBody: RequestBody
        get() {
            JsonObject().also { json ->
                json.addProperty("user_id", currentUser?.userId)
                // msg_id repeats the message id that already appears in the URL path.
                json.addProperty("msg_id", messageId)
                json.addIfNonNull("reaction", key)
                // Read from the system clock in milliseconds at each evaluation of requestBody, so
                // two reads of the same request carry different updated_at values.
                json.addProperty("updated_at", System.currentTimeMillis())

                return json.toRequestBody()
            }
        }
}
