/*
 * Sets the account-wide push trigger option by writing the option's value to the user's push
 * preference endpoint. Unlike the per-channel request, it takes a ChatFacade option and no
 * channel.
 */
package app.push2

import app.command.BodyOnlyRequest
import app.member2.User
import okhttp3.RequestBody
import app.response.ChatFacade
import app.util.UrlUtils.urlEncodeUtf8
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint

internal class PushTriggerOptionRequest(
    val pushTriggerOption: ChatFacade.PushTriggerOption,
    override val currentUser: User?,
) : BodyOnlyRequest {

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            // Only the option's value field is serialized, not the enum itself.
            addProperty("push_trigger_option", pushTriggerOption.value)
        }.toRequestBody()

    override val url: String = ApiEndpoint.USERS_USERID_PUSHPREFERENCE
        .publicUrl().format(
            urlEncodeUtf8(currentUser?.userId),
        )

}
