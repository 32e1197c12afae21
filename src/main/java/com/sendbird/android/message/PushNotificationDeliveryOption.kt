package com.sendbird.android.message

/** Whether the server sends a push notification for a message. */
enum class PushNotificationDeliveryOption(val value: String) {
    DEFAULT("default"),
    SUPPRESS("suppress")
}
