/*
 * Callback object that calls onNetworkConnected on the listener it receives.
 */
package app.broadcast

internal object NetworkConnectedAction : Function1<NetworkEventListener, Unit> {
    override fun invoke(listener: NetworkEventListener) {
        listener.onNetworkConnected()
    }
}
