package app.push

import app.broadcast.ListenerBroadcaster
import app.changelog.ChannelChangeLogSource
import app.command.Command
import app.command2.LogoutCommand
import app.connection2.ConnectionConfig
import app.member2.User
import app.push.model.PushTokenType
import app.query.UserUpdateParams
import app.user.request.UpdateUserInfoRequest
import app.util.ApiResult
import chat.handler.CompletionHandler
import chat.handler.PushRegisterCallback
import chat.main.ChatSession
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import command.ChatLoginResponse
import eg.SharedPrefs
import error.ConnectionRequiredException
import logging.Logger

/**
 * The connected user: kept from the LOGI answer (and cached, so a later start knows who was
 * connected), updated on request, and the holder of the push token registration.
 */
internal class CurrentUserManager(private val context: ChatSession) : ChannelChangeLogSource {
    private val userEventHandlers = ListenerBroadcaster<Any>(true)
    internal val pushHandler = DeviceTokenHandler(context.applicationContext, context)

    val currentUser: User?
        get() = context.currentUser

    val connectionConfig: ConnectionConfig
        get() = context.connectionConfig

    /** Keeps the user of a successful LOGI, updating the one in memory when it is the same user. */
    fun saveUserFromLogi(command: ChatLoginResponse.LoginSuccess) {
        val current = context.currentUser
        if (current != null && current.userId == command.user.userId) {
            current.updateProperties(command.user)
        } else {
            context.currentUser = command.user
        }
        context.appInfo = command.appInfo
        SharedPrefs.putString(KEY_CURRENT_USER, command.user.toJson().toString())
        pushHandler.onLogiReceived(command)
    }

    /** The user cached by the last connection, or null. */
    fun userFromCache(): User? = SharedPrefs.getString(KEY_CURRENT_USER)?.let {
        try {
            User(context, JsonParser.parseString(it).asJsonObject)
        } catch (e: Exception) {
            Logger.w(e)
            null
        }
    }

    /** Sets the cached user as the current one when none is set (an offline connect). */
    /** Loads the cached user when none is set; true when a user is set afterwards. */
    fun setUserInfoFromCache(): Boolean {
        if (context.currentUser == null) context.currentUser = userFromCache()
        return context.currentUser != null
    }

    fun clearAllSubscription(isClearAll: Boolean) {
        userEventHandlers.clearAllSubscription(isClearAll)
    }

    fun updateCurrentUserInfo(params: UserUpdateParams, handler: CompletionHandler?) {
        val user = context.currentUser
        if (user == null) {
            handler?.onResult(ConnectionRequiredException("currentUser is not set."))
            return
        }
        context.requestQueue.send(UpdateUserInfoRequest(user, params.nickname, params.profileImageUrl)) { result ->
            when (result) {
                is ApiResult.Success -> {
                    user.updateProperties(result.value)
                    SharedPrefs.putString(KEY_CURRENT_USER, user.toJson().toString())
                    handler?.onResult(null)
                }
                is ApiResult.Failure -> handler?.onResult(result.e)
            }
        }
    }

    fun registerPushToken(type: PushTokenType, token: String, unique: Boolean, callback: PushRegisterCallback?) {
        pushHandler.registerPushToken(context.currentUser, type, token, unique, false, false, callback)
    }

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        if (command is LogoutCommand) {
            SharedPrefs.remove(KEY_CURRENT_USER)
            pushHandler.onLogout()
        }
        completionHandler()
    }

    private companion object {
        const val KEY_CURRENT_USER = "KEY_CURRENT_USER"
    }
}
