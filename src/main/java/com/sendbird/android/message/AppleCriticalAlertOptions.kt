package com.sendbird.android.message

/** The critical-alert settings of a message's push on Apple devices. */
data class AppleCriticalAlertOptions @JvmOverloads constructor(val name: String = "default", val volume: Double = 1.0)

/** The largest size a thumbnail of a file message may take. */
data class ThumbnailSize(val maxWidth: Int, val maxHeight: Int)
