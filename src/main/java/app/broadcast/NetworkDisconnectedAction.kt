/*
 * Callback object that calls onNetworkDisconnected on the listener it receives.
 */
package app.broadcast

internal object NetworkDisconnectedAction : Function1<NetworkEventListener, Unit> {
    override fun invoke(listener: NetworkEventListener) {
        listener.onNetworkDisconnected()
    }
}
