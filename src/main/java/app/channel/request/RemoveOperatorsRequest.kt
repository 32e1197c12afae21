/*
 * Builds the request that removes the given operators from an open or group channel by sending
 * their IDs as operator_ids to the shared operators endpoint.
 */
package app.channel.request

import app.command.BodyParamsRequest
import app.member2.User
import app.util.UrlUtils.urlEncodeUtf8
import app.util.addIfNotEmpty
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class RemoveOperatorsRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    val userIds: Collection<String>?,
    override val currentUser: User?
) : BodyParamsRequest{
    /**
     * isOpenChannel only picks the endpoint template and is not kept.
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
     * A getter, so the body is rebuilt from userIds on every read.
     */
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addIfNotEmpty("operator_ids", userIds)
        }.toRequestBody()
}
