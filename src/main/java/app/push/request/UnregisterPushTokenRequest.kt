package app.push.request

import app.command.BodyParamsRequest
import app.member2.User
import app.push.model.PushTokenType

/** DELETE /users/{id}/push/{type}/{token}: removes one device token of the user. */
internal class UnregisterPushTokenRequest(
    val type: PushTokenType,
    val token: String,
    override val currentUser: User?
) : BodyParamsRequest {
    override val url: String = pushUrl(currentUser, type.value, token)
}

/** DELETE /users/{id}/push: removes every device token of the user. */
internal class UnregisterAllPushTokensRequest(
    override val currentUser: User?
) : BodyParamsRequest {
    override val url: String = pushUrl(currentUser)
}

/** GET /users/{id}/push/device_tokens/{type}: the user's tokens of one push service, a page after token. */
internal class GetPushTokensByTokenRequest(
    val token: String?,
    val type: PushTokenType,
    override val currentUser: User?
) : app.command.ParamsRequest {
    override val url: String = pushUrl(currentUser, "device_tokens", type.value)

    override val params: MutableMap<String, String?>
        get() = mutableMapOf<String, String?>().apply { token?.let { put("token", it) } }
}
