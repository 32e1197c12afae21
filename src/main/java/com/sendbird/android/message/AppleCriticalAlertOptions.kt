package com.sendbird.android.message

import com.google.gson.JsonObject

/** The critical-alert settings of a message's push on Apple devices. */
data class AppleCriticalAlertOptions @JvmOverloads constructor(val name: String = "default", val volume: Double = 1.0) {
    /** The body field a send request carries these settings in. */
    internal fun toJson(): JsonObject = JsonObject().apply {
        addProperty("name", name)
        addProperty("volume", volume)
    }
}

/** The largest size a thumbnail of a file message may take. */
data class ThumbnailSize(val maxWidth: Int, val maxHeight: Int)
