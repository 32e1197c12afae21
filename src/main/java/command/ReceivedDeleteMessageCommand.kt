/*
 * Parses a DELM command payload into the id of the message to delete. It passes the command type
 * and payload to ReceiveSBCommand, then reads `msg_id` from the inherited json object once, at
 * construction. The id stays null when the key is absent or its value cannot be turned into a
 * Long.
 */
package command

import app.command.CommandType
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

class ReceivedDeleteMessageCommand(payload: String) : ReceiveSBCommand(CommandType.DELM, payload) {

    // Reads "msg_id" as a Long; parse failures are logged and leave the id null.
    val messageId: Long? = run {
        val key = "msg_id"
        // A missing key returns null at once, before any lookup or logging.
        if (!json.has(key)) return@run null
        try {
            // Branches on the JSON element type. A JSON null value falls through to else and
            // yields null without any log entry.
            when (json.get(key)) {
                is JsonPrimitive -> {
                    val value = json.get(key)
                    try {
                        // Gson converts numbers and numeric strings, so 7 and "7" both give 7L. A
                        // value such as "abc" throws and is handled by the catch below.
                        value.asLong
                    } catch (e: Exception) {
                        if (value !is JsonNull) {
                            Logger.dev("Json parse expected : " + Long::class.javaObjectType.simpleName + ", actual: " + value)
                        }
                        null
                    }
                }
                is JsonObject -> json.get(key) as Long
                is JsonArray -> json.get(key) as Long
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    override fun toString(): String {
        return "ReceivedDeleteMessageCommand(messageId=$messageId) ${super.toString()}"
    }
}
