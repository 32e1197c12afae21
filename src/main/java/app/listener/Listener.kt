package app.listener

/** Told by [ListenerRegistry.onRelease] that the resources it watched are released. */
internal fun interface Listener {
    fun send()
}
