package app.sync

/** What started or stopped a message sync run. */
internal enum class SyncTrigger {
    CONSTRUCTOR,
    FETCH,
    DISPOSE
}
