/*
 * Contract for registering listeners either under a string key or by instance, with matching
 * unsubscribe calls and a bulk clear returning ChannelSubscription objects.
 */
package app.broadcast

import app.subscription.ChannelSubscription

interface SubscriptionHost<Listener> {
    fun subscribe(key: String, listener: Listener, forceSubscribe: Boolean = false)
    fun unsubscribe(key: String): Listener?
    fun subscribe(listener: Listener)
    fun unsubscribe(listener: Listener): Listener?
    fun clearAllSubscription(waitingForOneMore: Boolean): List<ChannelSubscription>
}
