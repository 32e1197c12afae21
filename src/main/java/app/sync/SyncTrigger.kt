package app.sync

/** What started or stopped a message sync run. */
enum class SyncTrigger {
    CONSTRUCTOR,
    FETCH,
    DISPOSE
}
