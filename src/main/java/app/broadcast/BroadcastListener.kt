package app.broadcast

/** Hears of the app going to the foreground or the background (from [AppStateManager]). */
interface BroadcastListener {
    fun onEnterForeground()
    fun onEnterBackground()
}
