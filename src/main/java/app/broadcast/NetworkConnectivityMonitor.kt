/*
 * Tracks whether the device has a validated internet connection and notifies subscribed listeners
 * when that changes, with subscription calls delegated to the broadcaster. Changes arrive through
 * a BroadcastReceiver that reads the active network info, or through a default network callback
 * that checks capabilities. Both paths end in broadcastNetworkConnected or
 * broadcastNetworkDisconnected, which update the shared connected flag before broadcasting.
 * registerNetworkCallback starts the callback path, and on failure schedules a one-shot retry with
 * a growing delay. unregisterNetworkCallback stops any pending retry and removes the callback.
 */
package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import app.util.TaskTimer

import logging.Logger

class NetworkConnectivityMonitor(private val cm: ConnectivityManager, private val broadcaster: ListenerBroadcaster<NetworkEventListener> = ListenerBroadcaster(false)) :
    SubscriptionHost<NetworkEventListener> by broadcaster {

    interface TestCallback

    // Always null; assignments are ignored.
    internal var testCallback: TestCallback?
        get() = null
        set(value) {}

    private var connected = false

    /**
     * Broadcasts on every intent without comparing to the current flag, so listeners can see
     * repeated events; an exception while reading the active network counts as disconnected.
     */
    private val connectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val networkInfo = try {
                cm.activeNetworkInfo
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            if (networkInfo != null && networkInfo.isConnected) {
                broadcastNetworkConnected()
            } else {
                broadcastNetworkDisconnected()
            }
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            // Both capabilities are required, so a network that has INTERNET but is not yet
            // VALIDATED (for example behind a captive portal) counts as disconnected.
            val newConnected =
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

            // Only a change of state is broadcast, so repeated capability updates with the same
            // result stay silent.
            if (isConnected() != newConnected) {
                Logger.dev("newConnected : $newConnected")
                connected = newConnected

                if (newConnected) {
                    broadcastNetworkConnected()
                } else {
                    broadcastNetworkDisconnected()
                }
            }
        }

        override fun onLost(network: Network) {
            Logger.dev("Network lost : $network")
            // Unlike onCapabilitiesChanged, this broadcasts even when the flag is already false.
            broadcastNetworkDisconnected()
        }
    }

    fun broadcastNetworkConnected() {
        Logger.dev("broadcastNetworkConnected")
        // The flag is set before broadcasting so listeners calling isConnected see the new state.
        connected = true
        broadcaster.broadcast(NetworkConnectedAction)
    }

    fun broadcastNetworkDisconnected() {
        Logger.dev("broadcastNetworkDisconnected")
        connected = false
        broadcaster.broadcast(NetworkDisconnectedAction)
    }

    fun isConnected(): Boolean {
        return connected
    }

    internal var callbackRegistered = false
    internal var networkCallBackTimer: TaskTimer? = null
        private set
    /**
     * Delay in milliseconds, raised by the increment before each retry, so failed attempts are
     * retried after 10000, then 20000, then 30000 ms.
     */
    internal var callbackRetryDuration = 10000L
    internal var callbackRetryDurationIncrement = 10000L

    fun registerNetworkCallback(context: Context) {
        registerDefaultNetworkCallback(context)

        if (!callbackRegistered) {
            // Stops any earlier timer so only one retry is pending.
            networkCallBackTimer?.stop(true)
            // Retry the registration once after the current delay, growing the delay each time it fails.
            TaskTimer("a", callbackRetryDuration, callbackRetryDuration, false, {
                // Registration may have succeeded through another call while the timer waited.
                if (callbackRegistered) {
                    networkCallBackTimer?.stop(true)
                    networkCallBackTimer = null
                } else {
                    callbackRetryDuration += callbackRetryDurationIncrement
                    registerNetworkCallback(context)
                }
            }).also { networkCallBackTimer = it }.once()
        }
    }

    fun unregisterNetworkCallback(context: Context) {
        // Cancels the retry first so it cannot re-register after removal.
        networkCallBackTimer?.stop(true)
        networkCallBackTimer = null
        cm.unregisterNetworkCallback(networkCallback)
    }

    private fun registerDefaultNetworkCallback(context: Context) {
        try {
            // Removes any earlier registration of the same callback object before registering
            // again; a failure here, such as the callback not being registered yet, is only
            // logged.
            cm.unregisterNetworkCallback(networkCallback)
        } catch (ex: Throwable) {
            Logger.dev("unregister fails: ${ex.message}")
        }
        try {
            cm.registerDefaultNetworkCallback(networkCallback)
            callbackRegistered = true
            networkCallBackTimer?.stop(true)
            networkCallBackTimer = null
        } catch (ex: SecurityException) {
            Logger.e("NetworkCallback register fails: ${ex.message}. Auto-reconnection may not work.")
        } catch (ex: Throwable) {
            Logger.e("NetworkCallback register fails: ${ex.message}. Auto-reconnection may not work.")
        }
    }
}
