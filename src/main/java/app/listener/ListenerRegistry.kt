/*
 * Keeps listeners in the order they were added and notifies them from the last added to the first
 * on release.
 */
package app.listener

internal class ListenerRegistry {
    private val listeners = mutableListOf<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun onRelease() {
        listeners.lastIndex.apply {
            // An empty list has lastIndex -1, so nothing is sent.
            if (-1 < this) {
                for (i in this downTo 0) listeners[i].send()
            }
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }
}
