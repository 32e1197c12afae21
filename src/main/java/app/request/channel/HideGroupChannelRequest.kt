/*
 * Builds the request that hides a group channel for the given user, addressed by its encoded
 * channel URL. The body is a JSON object that holds only user_id.
 */
package app.request.channel

import app.command.BodyParamsRequest
import app.member2.User
import app.util.UrlUtils
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

class HideGroupChannelRequest(
    val channelUrl: String,
    private val user: User?
) : BodyParamsRequest {
    override val currentUser: User? get() = user

    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_HIDE.publicUrl(),
        UrlUtils.urlEncodeUtf8(channelUrl)
    )

    override val requestBody: RequestBody
            get() {
                val json = JsonObject()
                // With a null user, Gson's addProperty stores a JSON null, so the user_id key is
                // still sent.
                json.addProperty("user_id", currentUser?.userId)
                return json.toRequestBody()
            }
}
