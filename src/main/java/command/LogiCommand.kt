package command

import app.command.CommandType
import com.google.gson.JsonObject

/**
 * A LOGI sent on the open socket to get a new session key: the auth token, if any, and whether
 * the session expires (a SessionHandler is set).
 */
internal class LogiCommand(private val authToken: String?, private val expiringSession: Boolean) :
    BaseCommand(CommandType.LOGI) {
    override fun getBody(): JsonObject = JsonObject().apply {
        if (authToken != null) addProperty("token", authToken)
        addProperty("expiring_session", if (expiringSession) 1 else 0)
    }
}
