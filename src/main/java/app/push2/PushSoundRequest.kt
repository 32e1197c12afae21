/*
 * Sends one push sound name as a single-field JSON body to the current user's push preference
 * endpoint.
 */
package app.push2

import app.command.BodyOnlyRequest
import app.member2.User
import okhttp3.RequestBody
import app.util.UrlUtils.urlEncodeUtf8
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint

internal class PushSoundRequest(
    val sound: String,
    override val currentUser: User?,
) : BodyOnlyRequest {

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("push_sound", sound)
        }.toRequestBody()

    /**
     * Evaluated once when the object is built, unlike the body getter, which rebuilds on each
     * read.
     */
    override val url: String = ApiEndpoint.USERS_USERID_PUSHPREFERENCE
        .publicUrl().format(
            urlEncodeUtf8(currentUser?.userId),
        )

}
