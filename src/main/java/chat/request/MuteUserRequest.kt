/*
 * Builds a request that mutes a user in an open or group channel. The channel type picks the
 * endpoint, and a JSON body carries the user id, an optional description and an optional duration.
 */
package chat.request

import app.command.ApiBodyRequest
import app.util.UrlUtils
import app.util.addIfNonNull
import app.util.toRequestBody
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

internal class MuteUserRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    val userId: String,
    val description: String?,
    val seconds: Int?
) : ApiBodyRequest {
    override val isCurrentUserRequired = false
    override val url =
        if (isOpenChannel) String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl)
        )
        else String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl)
        )

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("user_id", userId)
            addIfNonNull("description", description)
            // A duration such as 300 is sent as the string "300". A null duration passes through
            // the safe call as null into addIfNonNull.
            addIfNonNull("seconds", seconds?.toString())
        }.toRequestBody()
}
