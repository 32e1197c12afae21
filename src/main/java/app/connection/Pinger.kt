/*
 * Keeps the socket alive. A repeating task sends a PING only after a full ping interval with no
 * recorded activity, then arms a one-shot pong timer. onActive records activity and cancels that
 * timer; if the timer runs out first, onPongTimedOut receives error 800190. stop cancels both
 * timers.
 */
package app.connection

import app.command.CommandType
import app.util.TaskTimer
import chat.main.ChatSession
import com.google.gson.JsonObject
import command.BaseCommand
import error.SendbirdException
import logging.Logger

/**
 * Sends a PING every ping interval while the socket has been quiet, and reports a timeout when
 * nothing arrives within the pong timeout after it. Any received frame counts as activity.
 */
internal class Pinger(
    private val context: ChatSession,
    private val pingInterval: Long,
    private val pongTimeout: Long,
    private val send: (BaseCommand) -> Unit,
    private val onPongTimedOut: (SendbirdException) -> Unit
) {
    /**
     * Volatile because onActive writes this outside the lock while the ping task reads it.
     */
    @Volatile
    private var lastActive = System.currentTimeMillis()
    private var pingTimer: TaskTimer? = null
    private var pongTimer: TaskTimer? = null

    @Synchronized
    fun start() {
        stop()
        lastActive = System.currentTimeMillis()
        pingTimer = TaskTimer("pinger-ping", pingInterval, true, { ping() }, null).also { it.start() }
    }

    @Synchronized
    fun stop() {
        pingTimer?.stop(false)
        pingTimer = null
        stopPongTimer()
    }

    fun onActive() {
        lastActive = System.currentTimeMillis()
        synchronized(this) { stopPongTimer() }
    }

    private fun ping() {
        // Example: with pingInterval 15000 and activity 10000 ms ago, 10000 < 15000, so this tick
        // sends nothing.
        if (System.currentTimeMillis() - lastActive < pingInterval) return
        try {
            send(PingCommand())
        } catch (e: SendbirdException) {
            Logger.dev("ping failed: $e")
            return
        }
        synchronized(this) {
            // Only one pong timer runs at a time: a ping sent while one is armed does not restart
            // its timeout.
            if (pongTimer == null) {
                pongTimer = TaskTimer("pinger-pong", pongTimeout) {
                    synchronized(this) { pongTimer = null }
                    onPongTimedOut(SendbirdException("Didn't receive any pong in $pongTimeout ms.", 800190))
                }.also { it.once() }
            }
        }
    }

    private fun stopPongTimer() {
        pongTimer?.stop(false)
        pongTimer = null
    }

    private class PingCommand : BaseCommand(CommandType.PING) {
        override fun getBody(): JsonObject = JsonObject().apply {
            addProperty("id", System.currentTimeMillis())
            addProperty("active", 1)
        }
    }
}
