package app.channel

import com.sendbird.android.shadow.com.google.gson.m_2

internal class GlobalNotificationChannelSetting(private val obj: m_2) {
    /**
     * Recomputed from obj.toString() on every read; nothing is cached.
     */
    val jsonPayload: String
        get() = obj.toString()
    override fun toString(): String {
        return "GlobalNotificationChannelSetting(jsonPayload='$jsonPayload')"
    }
}
