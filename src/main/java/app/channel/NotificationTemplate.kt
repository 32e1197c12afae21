/*
 * Wraps a Gson JsonObject; jsonPayload re-serializes it on every read, and toString embeds that
 * payload.
 */
package app.channel

import com.google.gson.JsonObject

class NotificationTemplate(private val obj: JsonObject) {
    val jsonPayload get() = obj.toString()

    override fun toString(): String {
        return "NotificationTemplate(jsonPayload='$jsonPayload')"
    }
}
