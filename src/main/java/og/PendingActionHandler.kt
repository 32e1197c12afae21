package og

import logging.Logger
import java.util.concurrent.ConcurrentLinkedQueue

/** Actions that waited for a connection; they run once the socket is (re)connected. */
internal object PendingActionHandler {
    private val actions = ConcurrentLinkedQueue<() -> Unit>()

    fun add(action: () -> Unit) {
        actions.add(action)
    }

    fun retryPendingAction() {
        while (true) {
            val action = actions.poll() ?: break
            try {
                action()
            } catch (e: Exception) {
                Logger.w(e)
            }
        }
    }
}
