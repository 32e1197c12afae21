package qe

import app.changelog.ChannelChangeLogSource
import app.command.Command
import logging.Logger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Hands each command to every subscriber, in subscription order; the subscribers given to
 * [setOrder] for a command class come first, in the order given. The sender of a command is
 * skipped. A critical command waits until each subscriber has called its completion handler.
 */
internal class EventDispatcher {
    private val subscribers = CopyOnWriteArrayList<ChannelChangeLogSource>()
    private val orders = ConcurrentHashMap<Class<*>, List<ChannelChangeLogSource>>()

    fun subscribe(subscriber: ChannelChangeLogSource) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber)
    }

    fun unsubscribe(subscriber: ChannelChangeLogSource) {
        subscribers.remove(subscriber)
    }

    fun setOrder(commandClass: Class<out Command>, order: List<ChannelChangeLogSource>) {
        orders[commandClass] = order
    }

    @JvmOverloads
    fun dispatch(
        command: Command,
        sender: ChannelChangeLogSource? = null,
        isCritical: Boolean = false,
        isLogiRelated: Boolean = false,
    ) {
        val first = orders[command.javaClass].orEmpty().filter { subscribers.contains(it) }
        val targets = first + subscribers.filter { it !in first }
        Logger.dev("dispatch(command: ${command.javaClass.simpleName}, critical: $isCritical, logi: $isLogiRelated) to ${targets.size}")
        for (target in targets) {
            if (target === sender) continue
            val done = CountDownLatch(1)
            try {
                target.onEvent(command) { done.countDown() }
            } catch (e: Exception) {
                Logger.w(e)
                continue
            }
            if (isCritical) done.await(10, TimeUnit.SECONDS)
        }
    }
}
