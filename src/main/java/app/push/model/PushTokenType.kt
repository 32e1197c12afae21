package app.push.model

/** The push service a device token belongs to; value is the server's name for it. */
enum class PushTokenType(val value: String) {
    GCM("gcm"),
    HMS("huawei"),
    APNS("apns"),
    APNS_VOIP("apns_voip");

    companion object {
        /** Unknown names give null. */
        @JvmStatic
        fun from(value: String?): PushTokenType? = values().firstOrNull { it.value.equals(value, true) }
    }
}
