package app.util

import java.util.UUID

/** Random ids for handler keys and log lines. */
internal object PollStatus {
    /** A fresh random string, different on every call. */
    @JvmStatic
    fun generateRandomString(): String = UUID.randomUUID().toString()
}
