package app.channel

import com.sendbird.android.shadow.com.google.gson.m_2

class NotificationTemplate(private val obj: m_2) {
    /**
     * Rebuilt from obj on every read, so the string is never cached.
     */
    val jsonPayload get() = obj.toString()

    override fun toString(): String {
        return "NotificationTemplate(jsonPayload='$jsonPayload')"
    }
}
