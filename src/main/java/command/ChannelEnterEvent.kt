package command

import app.command.CommandType
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger
import java.math.BigDecimal
import java.math.BigInteger

internal class ChannelEnterEvent(payload: String) : ReceiveSBCommand(CommandType.ENTR, payload) {

    /**
     * Empty when the key is missing or unreadable, so callers never see null here.
     */
    val channelUrl: String
    /**
     * Left nullable, unlike the other fields, so an absent count stays distinct from a count of
     * zero.
     */
    val participantCount: Int?
    val enterTs: Long
    /**
     * Defaults to 0 when the key is absent, the same as the entry timestamp.
     */
    val edgeTs: Long
    val subChannelId: String

    init {
        // Each field reads one key through getAsOrNull and falls back to a default, so a payload
        // without "subchannel_id" gives "".
        channelUrl = json?.getAsOrNull<String>("channel_url") ?: ""
        participantCount = json.getAsOrNull<Int>("participant_count")
        enterTs = json?.getAsOrNull<Long>("enter_ts") ?: 0L
        edgeTs = json?.getAsOrNull<Long>("edge_ts") ?: 0L
        subChannelId = json?.getAsOrNull<String>("subchannel_id") ?: ""
    }

    // Reads the value under the key as T; returns null when it is missing, JSON null or not convertible.
    private inline fun <reified T> JsonObject.getAsOrNull(key: String): T? {
        if (!has(key)) return null
        return try {
            // Only primitives go through type conversion; objects and arrays are cast straight to
            // T, and JSON null falls to the else branch.
            when (this[key]) {
                is JsonPrimitive -> {
                    val value: JsonElement = this[key]
                    try {
                        // Picks the conversion by the requested type; a type not listed here
                        // yields null without logging.
                        when (T::class) {
                            Byte::class -> value.asByte as T
                            Short::class -> value.asShort as T
                            // Gson also converts numeric strings, so "5" gives 5, while "abc"
                            // throws and ends in the catch below.
                            Int::class -> value.asInt as T
                            Long::class -> value.asLong as T
                            Float::class -> value.asFloat as T
                            Double::class -> value.asDouble as T
                            BigDecimal::class -> value.asBigDecimal as T
                            BigInteger::class -> value.asBigInteger as T
                            Char::class -> value.asCharacter as T
                            String::class -> value.asString as T
                            Boolean::class -> value.asBoolean as T
                            JsonObject::class -> value.asJsonObject as T
                            JsonPrimitive::class -> value.asJsonPrimitive as T
                            JsonArray::class -> value.asJsonArray as T
                            JsonNull::class -> value.asJsonNull as T
                            JsonElement::class -> value as T
                            else -> null
                        }
                    } catch (e: Exception) {
                        if (value !is JsonNull) {
                            Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + value)
                        }
                        null
                    }
                }
                is JsonObject -> this[key] as T
                is JsonArray -> this[key] as T
                else -> null
            }
        } catch (e: Exception) {
            // Reached when a cast to T throws, for example an object under the key while T is
            // String; it logs the exception and returns null.
            Logger.debug(e)
            null
        }
    }

}
