/*
 * Holds a Gson JsonObject whose jsonPayload is re-serialized on each access and embedded in
 * toString's output.
 */
package app.channel

import com.google.gson.JsonObject

class NotificationTemplateList(private val obj: JsonObject) {
    val jsonPayload get() = obj.toString()

    override fun toString(): String {
        return "NotificationTemplateList(jsonPayload='$jsonPayload')"
    }
}
