package app.net

/** What a collection hears of the connection: login, logout and the socket's ups and downs. */
internal interface ConnectionListener {
    fun onLoggedIn()
    fun onLoggedOut()
    fun onSocketConnectStarted()
    fun onSocketConnected(alreadySynced: Boolean)
    fun onSocketDisconnected()
}
