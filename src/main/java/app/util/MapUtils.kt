package app.util

import app.connection2.ConnectionContext
import app.member2.User
import chat.handler.ConnectHandler
import error.SendbirdException

object MapUtils {
    /** Gives every waiting connect handler the outcome on the handler thread, and empties the list. */
    @JvmStatic
    internal fun flush(handlers: MutableList<ConnectHandler>, context: ConnectionContext, user: User?, exception: SendbirdException?) {
        val pending = handlers.toList()
        handlers.clear()
        context.runHandler { pending.forEach { it.onConnected(user, exception) } }
    }

    /** Puts [value] under [key] unless it is null. */
    @JvmStatic
    fun <K, V> putIfNonNull(map: MutableMap<K, V>, key: K, value: V?) {
        if (value != null) map[key] = value
    }

    /** Puts [value] under [key] when [predicate] holds. */
    @JvmStatic
    fun <K, V> putIf(map: MutableMap<K, V>, key: K, value: V, predicate: () -> Boolean) {
        if (predicate()) map[key] = value
    }
}

fun <K, V> putIfNonNull(map: MutableMap<K, V>, key: K, value: V?) = MapUtils.putIfNonNull(map, key, value)

internal fun MutableList<ConnectHandler>.flush(context: ConnectionContext, user: User?, exception: SendbirdException?) =
    MapUtils.flush(this, context, user, exception)
