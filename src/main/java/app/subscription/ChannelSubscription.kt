package app.subscription

/** One subscription removed from a broadcaster: its key, its listener and whether it was internal. */
data class ChannelSubscription(val key: String, val listener: Any?, val isInternal: Boolean)
