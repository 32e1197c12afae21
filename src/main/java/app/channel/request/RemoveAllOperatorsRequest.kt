/*
 * Builds the request that removes every operator of an open or group channel by sending delete_all
 * as true instead of a list of user IDs.
 */
package app.channel.request

import app.command.BodyParamsRequest
import app.member2.User
import app.util.UrlUtils.urlEncodeUtf8
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class RemoveAllOperatorsRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    override val currentUser: User?,
) : BodyParamsRequest {
    /**
     * This is the same operators endpoint that adding operators uses, filled with the URL-encoded
     * channel URL.
     */
    override val url: String = String.format(
        if (isOpenChannel) {
            ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS.publicUrl()
        } else {
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS.publicUrl()
        },
        urlEncodeUtf8(channelUrl)
    )

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("delete_all", true)
        }.toRequestBody()
}
