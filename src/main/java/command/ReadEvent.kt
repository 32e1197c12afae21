/*
 * Reads an incoming READ payload and returns its "ts" member as a Long. It falls back to 0 when
 * json is null, the key is missing, or the value cannot be read as a number.
 */
package command

import app.command.CommandType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

class ReadEvent(payload: String) : ReceiveSBCommand(CommandType.READ, payload) {
    val ts: Long = json?.takeIf { it.has("ts") }?.let {
        try {
            when (val element = it["ts"]) {
                is JsonPrimitive -> try {
                    // A numeric string also works: "ts": "1500" gives 1500L. A string like "abc"
                    // throws, is logged, and gives null.
                    element.asLong
                } catch (e: Exception) {
                    Logger.dev("Json parse expected : " + Long::class.javaObjectType.simpleName + ", actual: " + element)
                    null
                }
                // Objects and arrays are never a Long; the failed cast is logged below.
                is JsonObject -> element as Long
                is JsonArray -> element as Long
                else -> null
            }
        } catch (e: Exception) {
            Logger.debug(e)
            null
        }
    } ?: 0L
}
