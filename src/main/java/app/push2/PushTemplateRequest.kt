/*
 * Sends a push template name to the user's push template endpoint rather than the push preference
 * endpoint that the other requests use.
 */
package app.push2

import app.command.BodyOnlyRequest
import app.member2.User
import okhttp3.RequestBody
import app.util.UrlUtils.urlEncodeUtf8
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint

internal class PushTemplateRequest(
    val template: String,
    override val currentUser: User?,
) : BodyOnlyRequest {

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            // The template goes under the key "name", not a push-prefixed key.
            addProperty("name", template)
        }.toRequestBody()

    override val url: String = ApiEndpoint.USERS_USERID_PUSH_TEMPLATE
        .publicUrl().format(
            urlEncodeUtf8(currentUser?.userId),
        )

}
