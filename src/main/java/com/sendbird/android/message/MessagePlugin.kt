package com.sendbird.android.message

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** A plugin entry of a user message, kept as the server sent it so it is written back unchanged. */
class MessagePlugin private constructor(private val json: JsonObject) {
    internal fun toJson(): JsonObject = json.deepCopy()

    override fun toString(): String = "MessagePlugin($json)"

    companion object {
        internal fun newInstance(element: JsonElement): MessagePlugin =
            MessagePlugin(if (element.isJsonObject) element.asJsonObject.deepCopy() else JsonObject())
    }
}
