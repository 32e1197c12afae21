/*
 * Describes a reaction on one message. The URL is fixed at construction from the channel kind, the
 * channel URL and the message id. The JSON body, carrying the user and the reaction key, is
 * rebuilt on every read of requestBody.
 */
package app.message.request

import app.util.UrlUtils
import app.util.addIfNonNull
import app.util.toRequestBody
import app.command.ApiBodyRequest
import app.member2.User
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class MessageReactionRequest(
    isOpenChannel: Boolean, channelUrl: String, messageId: Long,
    val key: String?, override val currentUser: User?
) : ApiBodyRequest {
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
                json.addIfNonNull("reaction", key)

                return json.toRequestBody()
            }
        }
}
