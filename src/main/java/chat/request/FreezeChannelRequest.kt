/*
 * Builds a request that freezes or unfreezes a group channel, using only the group-channel
 * endpoint with the encoded channel URL in its path.
 */
package chat.request

import app.command.BodyOnlyRequest
import app.util.UrlUtils
import app.util.toRequestBody
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

internal class FreezeChannelRequest(
    channelUrl: String,
    val freeze: Boolean
) : BodyOnlyRequest {
    override val isCurrentUserRequired = false

    override val url =
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_FREEZE.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl))

    override val requestBody: RequestBody
        get() = JsonObject().apply { addProperty("freeze", freeze) }.toRequestBody()
}
