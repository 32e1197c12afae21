/*
 * Keeps listeners in insertion order, keyed by string, and guards every change by synchronizing on
 * the map. A broadcast copies the holders under the lock and then calls each listener outside it.
 * This lets listeners subscribe or unsubscribe during a broadcast without changing the map while
 * it is being iterated. When runOnThread is set, each call goes through
 * ThreadUtils.runOnThreadOption instead of being made directly.
 */
package app.broadcast

import app.subscription.ChannelSubscription
import app.util.ThreadUtils
import java.util.LinkedHashMap

class ListenerBroadcaster<T>(private val runOnThread: Boolean) :
    SubscriptionHost<T> {
    private val listeners: MutableMap<String, ListenerHolder<T>> = LinkedHashMap()

    /**
     * The key is the listener's identity hash as a string. Subscribing the same object twice keeps
     * one entry, and unsubscribe(listener) builds the same key to find it.
     */
    override fun subscribe(listener: T) =
        subscribe(System.identityHashCode(listener).toString(), listener)

    override fun unsubscribe(listener: T) =
        synchronized(listeners) {
            listeners.remove(System.identityHashCode(listener).toString())?.listener
        }

    override fun subscribe(key: String, listener: T, isInternal: Boolean) {
        synchronized(listeners) {
            // An existing key is overwritten, replacing its listener and flag.
            listeners[key] = ListenerHolder(listener, isInternal)
        }
    }

    override fun unsubscribe(key: String) = synchronized(listeners) {
        listeners.remove(key)?.listener
    }

    internal fun broadcast(fn: (listener: T) -> Unit) {
        synchronized(listeners) {
            // The snapshot is taken under the lock; the callbacks run after the lock is released.
            listeners.values.toList()
        }
            .forEach { holder ->
                if (runOnThread) {
                    ThreadUtils.runOnThreadOption(holder.listener) {
                        fn(it)
                    }
                } else {
                    fn(holder.listener)
                }
            }
    }

    internal fun getCount() = listeners.size

    /**
     * Returns the removed entries as ChannelSubscription objects with key, listener and flag.
     * isClearAll removes everything; otherwise only entries with isInternal false are removed and
     * internal ones stay subscribed.
     */
    override fun clearAllSubscription(isClearAll: Boolean): List<ChannelSubscription> {
        val target = synchronized(listeners) {
            if (isClearAll) {
                listeners
                    .toList()
                    .also {
                        listeners.clear()
                    }
            } else {
                listeners
                    .filter { it.value.isInternal.not() }
                    .toList()
                    .also {
                        // Removal happens on the filtered copy, not while iterating the map
                        // itself.
                        it.forEach { pair ->
                            listeners.remove(pair.first)
                        }
                    }
            }
        }
        return target.map { pair ->
            ChannelSubscription(pair.first, pair.second.listener, pair.second.isInternal)
        }
    }
}
