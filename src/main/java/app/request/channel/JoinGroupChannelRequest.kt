/*
 * Builds the request that joins a group channel. Its JSON body carries the user's ID and an access
 * code when one is given.
 */
package app.request.channel

import app.command.BodyOnlyRequest
import app.member2.User
import app.util.UrlUtils
import app.util.addIfNonNull
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

class JoinGroupChannelRequest(
    val channelUrl: String,
    val accessCode: String?,
    private val user: User?
) : BodyOnlyRequest {
    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_JOIN.publicUrl(),
        UrlUtils.urlEncodeUtf8(channelUrl)
    )

    override val currentUser: User? = user

    override val requestBody: RequestBody
        get() {
            val json = JsonObject()
            // A null user still gives a user_id key set to JSON null. access_code goes through
            // addIfNonNull instead.
            json.addProperty("user_id", currentUser?.userId)
            json.addIfNonNull("access_code", accessCode)
            return json.toRequestBody()
        }

}
