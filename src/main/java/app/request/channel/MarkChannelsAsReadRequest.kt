/*
 * Builds the request that marks channels as read for a user. The user's ID goes into the URL, and
 * the optional list of channel URLs goes into the JSON body.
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

class MarkChannelsAsReadRequest(
    val channelUrls: List<String>?,
    private val user: User?
) : BodyOnlyRequest {

    /**
     * Unlike the channel requests, this path is keyed by the user's ID, which is encoded the same
     * way.
     */
    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_MARKASREADALL.publicUrl(),
        UrlUtils.urlEncodeUtf8(user?.userId)
    )

    override val currentUser: User? get() = user

    override val requestBody: RequestBody
    get() {
        val reqBody = JsonObject()
        reqBody.addIfNonNull("channel_urls", channelUrls)
        return reqBody.toRequestBody()
    }
}
