/*
 * Wraps a Gson JsonObject and exposes it as JSON text.
 */
package app.channel

import com.google.gson.JsonObject

internal class GlobalNotificationChannelSetting(private val obj: JsonObject) {
    /**
     * Serialized again from obj on every read.
     */
    val jsonPayload: String
        get() = obj.toString()
    override fun toString(): String {
        return "GlobalNotificationChannelSetting(jsonPayload='$jsonPayload')"
    }
}
