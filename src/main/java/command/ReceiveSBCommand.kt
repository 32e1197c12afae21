/*
 * Models a command received from the server: the raw payload is parsed once into a JSON object,
 * and the request ids, ack state and optional unread-count wrapper are all read from that object.
 * Property initializers run top to bottom, so json must stay declared before requestId and
 * unreadCountCommand. setMissingReqId can later rewrite both json and payload, and isAck then
 * reflects the new id.
 */
package command

import app.broadcast.GsonHolder
import app.command.Command
import app.command.CommandType
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

abstract class ReceiveSBCommand(
    val commandType: CommandType,
    payload: String,
    val fromFallbackApi: Boolean = false
) : Command {

    /**
     * Mutable because setMissingReqId replaces it with the reserialized JSON.
     */
    var payload = payload

    /**
     * Unparseable or non-object payloads become an empty object, so lookups below find nothing
     * instead of throwing.
     */
    internal val json: JsonObject =
        try {
            JsonParserProvider.jsonParser.parse(payload).asJsonObject
        } catch (e: Exception) {
            JsonObject()
        }
    /**
     * Null when req_id is absent or not a readable primitive.
     */
    internal var requestId: String? = if (json.has("req_id")) json["req_id"].asStringOrNull() else null

    /**
     * Recomputed from json on each read, and an empty string when request_id is missing or
     * unreadable.
     */
    internal val requestIdInPayload: String
        get() = json?.get("request_id")?.asStringOrNull() ?: ""

    internal fun isAck(): Boolean = !requestId.isNullOrEmpty()

    /**
     * The when lists each CommandType value with no else branch, so a new type needs a branch
     * here. Subclasses may override it.
     */
    internal open fun isChannelRequired(): Boolean = when (commandType) {
        CommandType.MESG -> true
        CommandType.FILE -> true
        CommandType.ADMM -> true
        CommandType.BRDM -> true
        CommandType.MEDI -> true
        CommandType.AEDI -> true
        CommandType.FEDI -> true
        CommandType.MRCT -> true
        CommandType.READ -> true
        CommandType.DLVR -> true
        CommandType.SYEV -> true
        CommandType.DELM -> true
        CommandType.MTHD -> true
        CommandType.PEDI -> true
        CommandType.VOTE -> true

        // no channel info
        CommandType.LOGI -> false
        CommandType.MCNT -> false
        CommandType.USEV -> false
        CommandType.EROR -> false
        CommandType.ENTR -> false
        CommandType.EXIT -> false
        CommandType.MACK -> false
        CommandType.TPST -> false
        CommandType.TPEN -> false
        CommandType.PING -> false
        CommandType.PONG -> false
        CommandType.EXPR -> false
        CommandType.UNRD -> false
    }

    /**
     * Keeps an existing req_id. Example: an ack-required type with payload {"request_id":"r1"}
     * gains "req_id":"r1", payload becomes the reserialized JSON, and isAck then returns true.
     */
    internal fun setMissingReqId() {
        Logger.dev("command: [${this.commandType}], ackRequired: ${this.commandType.isAckRequired}, req_id: ${this.requestId}, request_id: ${this.requestIdInPayload}")

        if (!requestId.isNullOrEmpty()) {
            return
        }

        if (commandType.isAckRequired && requestIdInPayload.isNotEmpty()) {
            json.addProperty("req_id", requestIdInPayload)
            payload = GsonHolder.gson.toJson(json)
            requestId = requestIdInPayload
        }
    }

    /**
     * Shares the same JsonObject, so later changes to json are visible through it.
     */
    internal var unreadCountCommand: ReceiveUnreadCountCommand? =
        if (json.has("unread_cnt")) ReceiveUnreadCountCommand(json) else null

    // Reads a primitive as a string; objects and arrays cannot be read as a string and yield null.
    private fun JsonElement.asStringOrNull(): String? =
        try {
            when (this) {
                is JsonPrimitive -> try {
                    asString
                } catch (e: Exception) {
                    Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $this")
                    null
                }
                is JsonObject -> this as String
                is JsonArray -> this as String
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }

    override fun toString(): String =
        "ReceiveSBCommand(commandType=$commandType, payload='$payload', fromFallbackApi=$fromFallbackApi, requestId=$requestId, requestIdInPayload='$requestIdInPayload', unreadCountCommand=$unreadCountCommand)"
}
