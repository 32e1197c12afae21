/*
 * Converts a scheduled message's id, send time, status and creation params to and from Gson JSON
 * objects under snake_case keys. addToJson writes the same four keys that newInstance reads, so a
 * written object can be rebuilt, and hasScheduledInfo lets a caller check for the id key first.
 * Reads go through valueAs, which turns missing or unconvertible values into null, so newInstance
 * falls back to defaults instead of throwing.
 */
package app.scheduled

import app.broadcast.GsonHolder
import app.util.addIfNonNull
import com.sendbird.android.params.ScheduledBaseMessageCreateParams
import com.sendbird.android.params.ScheduledFileMessageCreateParams
import com.sendbird.android.params.ScheduledUserMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger
import java.math.BigDecimal
import java.math.BigInteger

/**
 * A class that represents scheduled message information.
 */
data class ScheduledInfo(

    /**
     * ID of a scheduled message.
     */
    val scheduledMessageId: Long,

    /**
     * Timestamp of the date when the scheduled message will be sent.
     */
    val scheduledAt: Long,

    /**
     * [ScheduledBaseMessageCreateParams] object to be used for scheduled message creation.
     */
    val scheduledMessageParams: ScheduledBaseMessageCreateParams? = null,
) {
    /**
     * Status of scheduled message.
     */
    internal var scheduledStatus: ScheduledStatus = ScheduledStatus.PENDING
        /**
         * The setter is private, so only this class and its companion can change the status.
         * newInstance sets it after construction because it is not a constructor parameter, which
         * also keeps it out of equals and copy.
         */
        private set

    internal fun addToJson(obj: JsonObject) {
        obj.addProperty("scheduled_message_id", scheduledMessageId)
        obj.addProperty("scheduled_at", scheduledAt)
        // The status is written as its value, the same string form that newInstance later passes
        // to ScheduledStatus.from.
        obj.addIfNonNull("scheduled_status", scheduledStatus.value)

        // The params are stored as a JSON tree with no record of their subclass, so a reader must
        // learn the message type some other way.
        obj.add("scheduled_params", GsonHolder.gson.toJsonTree(scheduledMessageParams))
    }

    internal companion object {
        fun hasScheduledInfo(obj: JsonObject): Boolean {
            return obj.has("scheduled_message_id")
        }

        /**
         * The type picks the params subclass: "MESG" gives user params and "FILE" gives file
         * params. Any other type, or a missing scheduled_params, leaves the params null. A missing
         * id or time becomes 0, so {"scheduled_at": 5} gives id 0 and time 5.
         */
        fun newInstance(obj: JsonObject, type: String?): ScheduledInfo {
            val scheduledMessageId = obj.valueAs<Long>("scheduled_message_id") ?: 0
            val scheduledAt = obj.valueAs<Long>("scheduled_at") ?: 0
            val jsonObject = obj.valueAs<JsonObject>("scheduled_params")
            val scheduledParams = when {
                jsonObject == null -> null
                type == "MESG" -> GsonHolder.gson.fromJson(jsonObject, ScheduledUserMessageCreateParams::class.java)
                type == "FILE" -> GsonHolder.gson.fromJson(jsonObject, ScheduledFileMessageCreateParams::class.java)
                else -> null
            }
            return ScheduledInfo(scheduledMessageId, scheduledAt, scheduledParams).apply {
                // A missing status is passed as an empty string, so from always gets a non-null
                // argument.
                scheduledStatus = ScheduledStatus.from(obj.valueAs<String>("scheduled_status") ?: "")
            }
        }

        /**
         * Reads [key] as [T], or returns null when the key is missing or the value can't be converted.
         */
        private inline fun <reified T : Any> JsonObject.valueAs(key: String): T? {
            // Primitives are converted by the accessor for T, so "12" read as Long gives 12, while
            // "abc" read as Long fails, is logged and gives null. A JSON null, or a T with no
            // matching case, also gives null.
            return if (!has(key)) {
                null
            } else {
                try {
                    when (val element = get(key)) {
                        is JsonPrimitive -> try {
                            when (T::class) {
                                Byte::class -> element.asByte as T
                                Short::class -> element.asShort as T
                                Int::class -> element.asInt as T
                                Long::class -> element.asLong as T
                                Float::class -> element.asFloat as T
                                Double::class -> element.asDouble as T
                                BigDecimal::class -> element.asBigDecimal as T
                                BigInteger::class -> element.asBigInteger as T
                                Char::class -> element.asCharacter as T
                                String::class -> element.asString as T
                                Boolean::class -> element.asBoolean as T
                                JsonObject::class -> element.asJsonObject as T
                                JsonPrimitive::class -> element.asJsonPrimitive as T
                                JsonArray::class -> element.asJsonArray as T
                                JsonNull::class -> element.asJsonNull as T
                                // Asking for JsonElement returns the primitive unconverted.
                                JsonElement::class -> element as T
                                else -> null
                            }
                        } catch (e: Exception) {
                            if (element !is JsonNull) Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $element")
                            null
                        }
                        is JsonObject -> element as T
                        is JsonArray -> element as T
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
            }
        }
    }
}
