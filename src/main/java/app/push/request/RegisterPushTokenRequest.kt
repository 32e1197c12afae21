package app.push.request

import app.command.ApiBodyRequest
import app.member2.User
import app.push.model.PushTokenType
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

/** POST /users/{id}/push/{type}: registers the device token of this push service for the user. */
internal class RegisterPushTokenRequest(
    val type: PushTokenType,
    val token: String,
    val unique: Boolean,
    val marketingPush: Boolean,
    val unregisterOnLogout: Boolean,
    user: User?
) : ApiBodyRequest {
    override val currentUser: User? = user

    // The token goes under "<type>_reg_token"; unique drops the user's other tokens on the server.
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("${type.value}_reg_token", token)
            addProperty("is_unique", unique)
            addProperty("marketing_push", marketingPush)
            addProperty("unregister_on_logout", unregisterOnLogout)
        }.toRequestBody()

    override val url: String = pushUrl(currentUser, type.value)
}

/** /users/{id}/push, then each part URL-encoded: the push service, the token. */
internal fun pushUrl(user: User?, vararg parts: String): String =
    (listOf(ApiEndpoint.USERS_USERID.publicUrl().format(user?.userId.urlEncodeUtf8()), "push") +
        parts.map { it.urlEncodeUtf8() }).joinToString("/")
