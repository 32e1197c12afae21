package app.channel

import com.sendbird.android.shadow.com.google.gson.m_2

class NotificationTemplateList(private val obj: m_2) {
    /**
     * Rebuilt from obj on every access, so no string is stored.
     */
    val jsonPayload get() = obj.toString()

    override fun toString(): String {
        return "NotificationTemplateList(jsonPayload='$jsonPayload')"
    }
}
