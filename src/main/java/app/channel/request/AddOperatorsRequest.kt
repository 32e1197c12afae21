/*
 * Builds the request that adds operators to an open or group channel: it picks the operators
 * endpoint by channel type and sends the user IDs as operator_ids in a JSON body.
 */
package app.channel.request

import app.command.ApiBodyRequest
import app.member2.User
import app.util.UrlUtils.urlEncodeUtf8
import app.util.addIfNotEmpty
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class AddOperatorsRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    val userIds: Collection<String>?,
    override val currentUser: User?
) : ApiBodyRequest {
    /**
     * The channel URL is UTF-8 URL-encoded before it fills the endpoint template.
     */
    override val url: String = String.format(
        if (isOpenChannel) {
            ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS.publicUrl()
        } else {
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS.publicUrl()
        },
        urlEncodeUtf8(channelUrl)
    )

    /**
     * A getter, so every read builds a new JSON body.
     */
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addIfNotEmpty("operator_ids", userIds)
        }.toRequestBody()
}
