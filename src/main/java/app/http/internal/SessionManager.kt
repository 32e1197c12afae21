package app.http.internal

import app.changelog.ChannelChangeLogSource
import app.command.Command
import app.command2.LogoutCommand
import chat.main.ChatSession
import command.ChatLoginResponse
import logging.Logger

/**
 * Keeps the session key the last LOGI handed out, for the requests that need one, and drops it on
 * logout. [sessionManagerListener] hears of session changes.
 */
internal class SessionManager(private val context: ChatSession) : ChannelChangeLogSource {
    @Volatile
    var sessionKey: String? = null
        private set

    val hasSessionKey: Boolean
        get() = !sessionKey.isNullOrEmpty()

    @Volatile
    var sessionManagerListener: SessionListener? = null

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        when (command) {
            is ChatLoginResponse.LoginSuccess -> {
                command.newKey?.let {
                    Logger.dev("session key updated")
                    sessionKey = it
                    context.sessionKeyPrefs.sessionKey = it
                    sessionManagerListener?.onSessionRefreshed()
                }
            }
            is LogoutCommand -> {
                sessionKey = null
                context.sessionKeyPrefs.sessionKey = null
            }
            else -> {}
        }
        completionHandler()
    }
}
