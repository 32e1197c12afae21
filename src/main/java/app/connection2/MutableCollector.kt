/*
 * Logs how long each web socket connection attempt takes. onWebSocketConnectionStarted records the
 * host and the start time. Whichever of onLogiReceived or onConnectionFailed comes first logs the
 * latency and resets startedAt to 0, so each attempt logs one outcome. All three methods use the
 * same lock.
 */
package app.connection2

import chat.main.ChatSession
import com.sendbird.android.internal.stats.StatCollector
import command.ChatLoginResponse
import error.SendbirdException
import logging.Logger

/**
 * Times each web socket connection attempt, from its start to the LOGI or the failure that ends it.
 */
internal class MutableCollector(
    private val context: ChatSession,
    private val statCollector: StatCollector,
) {
    private var hostUrl: String? = null
    private var startedAt = 0L

    @Synchronized
    fun onWebSocketConnectionStarted(hostUrl: String?) {
        this.hostUrl = hostUrl
        startedAt = System.currentTimeMillis()
    }

    @Synchronized
    fun onLogiReceived(command: ChatLoginResponse) {
        // A startedAt of 0 means no attempt is being timed, so a LOGI arriving after an earlier
        // outcome logs nothing.
        if (startedAt == 0L) return
        val latency = System.currentTimeMillis() - startedAt
        when (command) {
            is ChatLoginResponse.LoginSuccess -> Logger.dev("ws connected to $hostUrl in ${latency}ms")
            is ChatLoginResponse.LoginError -> Logger.dev("ws LOGI error from $hostUrl after ${latency}ms: ${command.exception.message}")
        }
        startedAt = 0L
    }

    @Synchronized
    fun onConnectionFailed(e: SendbirdException) {
        if (startedAt == 0L) return
        Logger.dev("ws connection to $hostUrl failed after ${System.currentTimeMillis() - startedAt}ms: ${e.message}")
        startedAt = 0L
    }
}
