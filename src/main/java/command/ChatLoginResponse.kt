package command

import app.command.CommandType
import app.member2.User
import app.response.AppInfo
import chat.main.ChatSession
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import error.SendbirdException

/**
 * The server's answer to a login (LOGI): the logged-in user with the application's settings, or
 * the error that refused the login.
 */
internal sealed class ChatLoginResponse(payload: String) : ReceiveSBCommand(CommandType.LOGI, payload) {

    class LoginSuccess(context: ChatSession, payload: String) : ChatLoginResponse(payload) {
        val user: User = User(context, json)
        val appInfo: AppInfo = AppInfo(json)
        val connectionConfig: JsonObject? = json.get("reconnect")?.takeIf { it.isJsonObject }?.asJsonObject

        /** The session key this login handed out. */
        val newKey: String? = (json.get("new_key") ?: json.get("key"))?.takeIf { it.isJsonPrimitive }?.asString
        val deviceTokenLastDeletedAt: Long =
            json.get("device_token_last_deleted_at")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
    }

    class LoginError(payload: String, val exception: SendbirdException) : ChatLoginResponse(payload)

    companion object {
        /** A body with `"error": true` is a refusal carrying the server's message and code. */
        @JvmStatic
        fun parse(context: ChatSession, payload: String): ChatLoginResponse {
            val obj = try {
                JsonParser.parseString(payload).asJsonObject
            } catch (e: Exception) {
                JsonObject()
            }
            val isError = obj.get("error")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
            return if (isError) {
                val message = obj.get("message")?.takeIf { it.isJsonPrimitive }?.asString
                val code = obj.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
                LoginError(payload, SendbirdException(message, code))
            } else {
                LoginSuccess(context, payload)
            }
        }
    }
}
