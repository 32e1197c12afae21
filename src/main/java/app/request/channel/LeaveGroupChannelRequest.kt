/*
 * Builds the request that leaves a group channel for the given user. The JSON body sends user_id
 * and an optional flag about operator status.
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

@Suppress("unused")
class LeaveGroupChannelRequest (
    val channelUrl: String,
    private val shouldRemoveOperatorStatus: Boolean,
    private val user: User?
) : BodyOnlyRequest {

    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_LEAVE.publicUrl(),
        UrlUtils.urlEncodeUtf8(channelUrl)
    )

    override val currentUser: User? = user

    override val requestBody: RequestBody
    get() {
        val json = JsonObject()
        json.addProperty("user_id", currentUser?.userId)
        // The key is written only when the flag is true. A false flag leaves the key out of the
        // body instead of sending false.
        if (shouldRemoveOperatorStatus) json.addIfNonNull("should_remove_operator_status", true)
        return json.toRequestBody()
    }

}
