/*
 * Reads an incoming PEDI payload and pulls out its "poll" member as a JSON object. The result is
 * null when the key is missing or its value is not an object.
 */
package command

import app.command.CommandType
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

class PollUpdateEvent(payload: String) : ReceiveSBCommand(CommandType.PEDI, payload) {
    /**
     * A JSON null value matches none of the typed branches, so it reaches else and gives null.
     */
    val pollUpdateEventObj: JsonObject? = json.takeIf { it.has("poll") }?.let {
        try {
            when (val element = it["poll"]) {
                is JsonPrimitive -> try {
                    // Gson throws when a primitive is read as an object, so a value such as
                    // "poll": 5 is logged and gives null.
                    element.asJsonObject
                } catch (e: Exception) {
                    Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                    null
                }
                is JsonObject -> element
                // An array is never a JsonObject; the failed cast is logged below.
                is JsonArray -> element as JsonObject
                else -> null
            }
        } catch (e: Exception) {
            // Any other failure is logged at debug level and also gives null.
            Logger.debug(e)
            null
        }
    }
}
