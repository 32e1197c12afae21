package app.push.model

/** The push service a device token belongs to; [value] is the name the API uses. */
enum class PushTokenType(val value: String) {
    GCM("gcm"),
    APNS("apns"),
    APNS_VOIP("apns_voip"),
    HMS("huawei");

    companion object {
        @JvmStatic
        fun from(value: String?): PushTokenType? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
