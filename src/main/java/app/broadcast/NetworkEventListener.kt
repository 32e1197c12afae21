package app.broadcast

/** Hears of the network coming up or going down (from [NetworkConnectivityMonitor]). */
interface NetworkEventListener {
    fun onNetworkConnected()
    fun onNetworkDisconnected()
}
