/*
 * Builds the request that asks for translations of one existing message into the given target
 * languages. It picks the open or group channel endpoint from openChannel and fills it with the
 * encoded channel URL and the message id.
 */
package app.message.request

import app.command.ApiBodyRequest
import network.api.ApiEndpoint
import okhttp3.RequestBody
import app.util.addIfNotEmpty
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.google.gson.JsonObject

internal class TranslationRequest(
    openChannel: Boolean,
    channelUrl: String,
    messageId: Long,
    val targetLanguages: List<String>?,
) : ApiBodyRequest {
    /**
     * Declared as not needing a current user, and the body carries no user_id, only target_langs.
     */
    override val isCurrentUserRequired: Boolean = false
    override val url =
        if (openChannel) {
            String.format(
                ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_TRANSLATION.publicUrl(),
                urlEncodeUtf8(channelUrl),
                messageId
            )
        } else {
            String.format(
                ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_TRANSLATION.publicUrl(),
                urlEncodeUtf8(channelUrl),
                messageId
            )
        }

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addIfNotEmpty("target_langs", targetLanguages)
        }.toRequestBody()
}
