/*
 * Builds a body-only request that sends one boolean setting whether the current user allows friend
 * discovery.
 */
package app.request3

import app.command.BodyOnlyRequest
import app.member2.User
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

class SetAllowFriendDiscoveryRequest(allow: Boolean, override val currentUser: User?) :
    BodyOnlyRequest {
    val allow: Boolean = allow
    /**
     * Fixed at construction from the user's URL-encoded ID.
     */
    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_ALLOW_FRIEND_DISCOVERY.publicUrl(),
        currentUser?.userId.urlEncodeUtf8()
    )

    override val requestBody: RequestBody
        get() {
            // A new JSON object is built on each read, e.g. allow = true gives
            // {"allow_friend_discovery":true}.
            val request = JsonObject()
            request.addProperty("allow_friend_discovery", allow)
            return request.toRequestBody()
        }
}
