package command

import app.command.CommandType
import com.google.gson.JsonObject
import error.SendbirdException

/** EXPR: the session key or token expired. Also made from a session error caught elsewhere. */
internal class SessionTokenError(payload: String) : ReceiveSBCommand(CommandType.EXPR, payload) {
    val code: Int
        get() = json.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0

    /** Set when the refresh must finish before other work goes on. */
    var shouldRefreshBlocking = false

    companion object {
        /** A SessionTokenError for a session expiration error, else null. */
        fun from(e: SendbirdException): SessionTokenError? =
            if (e.isSessionExpirationError) {
                SessionTokenError(JsonObject().apply {
                    addProperty("code", e.code)
                    addProperty("message", e.message)
                }.toString())
            } else {
                null
            }
    }
}
