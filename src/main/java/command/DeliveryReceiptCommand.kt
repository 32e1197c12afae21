/*
 * Wraps a received DLVR payload and exposes its "updated" object as a map from keys to Long
 * values. The getter reads the inherited json and parses it on every access. Parse failures are
 * caught and logged, so they give an empty map or missing entries rather than an exception.
 */
package command

import app.command.CommandType
import app.util.MapUtils
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

class DeliveryReceiptCommand(payload: String) : ReceiveSBCommand(CommandType.DLVR, payload) {
    /**
     * This getter has no backing field, so each read re-parses the json and returns a new map.
     */
    internal val updated: Map<String, Long>
        get() {
            val source = json
            // Reads "updated" as an object; anything else falls back to an empty object
            val updatedObject: JsonObject = (if (source != null && source.has("updated")) {
                try {
                    when (val element = source.get("updated")) {
                        is JsonPrimitive -> try {
                            element.asJsonObject
                        } catch (e: Exception) {
                            Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                            null
                        }
                        is JsonObject -> element
                        is JsonArray -> element as JsonObject
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
            } else {
                null
            }) ?: JsonObject()

            // LinkedHashMap keeps the keys in the order the JSON object lists them.
            val result = LinkedHashMap<String, Long>()
            for ((key, element) in updatedObject.entrySet()) {
                // For example, with {"a":5,"b":null,"c":"x"}, "a" gives 5. For "b" and "c", asLong
                // throws and the value becomes null before it reaches MapUtils.putIfNonNull. Only
                // "c" is logged, because JsonNull is skipped.
                val value: Long? = try {
                    element.asLong
                } catch (e: Exception) {
                    if (element !is JsonNull) {
                        Logger.dev("Json parse expected : " + Long::class.javaObjectType.simpleName + ", actual: " + element)
                    }
                    null
                }
                MapUtils.putIfNonNull(result, key, value)
            }
            return result
        }
}
