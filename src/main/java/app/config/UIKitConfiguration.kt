/*
 * Keeps a JSON object only as its serialized string, captured once at construction.
 */
package app.config

import com.google.gson.JsonObject

internal class UIKitConfiguration(
    obj: JsonObject,
) {
    val jsonPayload: String = obj.toString()

    override fun toString(): String {
        return "UIKitConfiguration(jsonPayload='$jsonPayload')"
    }
}
