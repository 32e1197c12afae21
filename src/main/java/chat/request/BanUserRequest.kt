/*
 * Builds the API request that bans a user from an open or group channel. The channel type picks
 * the endpoint, and a JSON body carries the user, an optional reason and the duration.
 */
package chat.request

import app.command.ApiBodyRequest
import app.util.UrlUtils
import app.util.addIfNonNull
import app.util.toRequestBody
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

internal class BanUserRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    val userId: String,
    val description: String?,
    val seconds: Int
) : ApiBodyRequest {
    override val isCurrentUserRequired = false
    override val url = if (isOpenChannel)
        String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_BAN.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl))
    else
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_BAN.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl))

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("user_id", userId)
            addIfNonNull("description", description)
            // The duration is sent as a JSON string, so 600 goes out as "600" rather than as a
            // number.
            addProperty("seconds", seconds.toString())
        }.toRequestBody()
}
