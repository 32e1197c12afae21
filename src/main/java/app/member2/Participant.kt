/*
 * Represents a chat user parsed from a JSON object, adds a muted flag read from is_muted, and
 * converts participants to and from bytes. The User constructor reads the shared fields first,
 * then the init block inspects the is_muted element by its JSON kind. toJson appends the flag to
 * User's JSON. The private companion serializer backs both serialize and buildFromSerializedData,
 * and it rebuilds instances through the constructor with the chat context held by ChatFacade, so
 * the flag survives a round trip.
 */
package app.member2

import app.broadcast.GsonSerializer
import app.broadcast.GsonSerializerAdapter
import app.response.ChatFacade
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.reflect.KClass

/**
 * This is a User that also carries is_muted. A missing or unreadable value leaves it false.
 */
class Participant internal constructor(context: ChatSession, obj: JsonObject) :
    User(context, obj) {
    val isMuted: Boolean

    init {
        var isMuted = false
        if (obj.has("is_muted")) {
            try {
                val jsonElement = obj["is_muted"]
                // Only a primitive can yield true. Because clazz is fixed to Boolean::class, only
                // the Boolean branch runs and asBoolean reads the value, so JSON true gives true.
                isMuted = if (jsonElement is JsonPrimitive) {
                    val element = obj["is_muted"]
                    // Generic JSON value extraction, resolved here for a Boolean target type
                    val clazz: KClass<*> = Boolean::class
                    try {
                        when (clazz) {
                            Byte::class -> element.asByte as Boolean
                            Short::class -> element.asShort as Boolean
                            Int::class -> element.asInt as Boolean
                            Long::class -> element.asLong as Boolean
                            Float::class -> element.asFloat as Boolean
                            Double::class -> element.asDouble as Boolean
                            BigDecimal::class -> element.asBigDecimal as Boolean
                            BigInteger::class -> element.asBigInteger as Boolean
                            Char::class -> element.asCharacter as Boolean
                            String::class -> element.asString as Boolean
                            Boolean::class -> element.asBoolean
                            JsonObject::class -> element.asJsonObject as Boolean
                            JsonPrimitive::class -> element.asJsonPrimitive as Boolean
                            JsonArray::class -> element.asJsonArray as Boolean
                            JsonNull::class -> element.asJsonNull as Boolean
                            JsonElement::class -> element as Boolean
                            else -> false
                        }
                    } catch (e: Exception) {
                        if (element !is JsonNull) {
                            Logger.dev("Json parse expected : " + clazz.javaObjectType.simpleName + ", actual: " + element)
                        }
                        false
                    }
                } else if (jsonElement is JsonObject) {
                    // Casting a JsonObject or JsonArray to Boolean throws ClassCastException,
                    // which the outer catch logs, leaving the local at false.
                    val element2 = obj["is_muted"]

                    element2 as Boolean
                } else if (jsonElement is JsonArray) {
                    val element3 = obj["is_muted"]
                    element3 as Boolean
                } else {
                    // Reached for JsonNull, for example "is_muted": null.
                    false
                }
            } catch (e2: Exception) {
                Logger.d(e2)
            }
        }
        // Single assignment of the val from the local, whichever path ran.
        this.isMuted = isMuted
    }

    override fun serialize(): ByteArray = serializer.serialize(this)

    /**
     * Adds is_muted to User's JSON so that fromJson below, through the constructor, reads the same
     * flag back.
     */
    internal override fun toJson() = super.toJson().asJsonObject.apply {
        addProperty("is_muted", isMuted)
    }

    /**
     * Exposes the private serializer through GsonSerializerAdapter.
     */
    class ParticipantSerializer : GsonSerializerAdapter(serializer)
    override fun toString(): String {
        return "Participant(isMuted=$isMuted) ${super.toString()}"
    }

    companion object {
        @JvmStatic
        fun buildFromSerializedData(buf: ByteArray?): Participant? {
            // The cast accepts null, and any other non-Participant result throws
            // ClassCastException.
            return serializer.deserialize(buf) as Participant?
        }

        private val serializer: GsonSerializer =
            object : GsonSerializer() {
                // Casts its argument, so passing anything but a Participant throws
                // ClassCastException.
                override fun toJson(value: Any?): JsonObject =
                    (value as Participant).toJson().asJsonObject


                override fun fromJson(jsonObject: JsonObject): Participant =
                    Participant(
                        ChatFacade.sendbirdChatMain.context,
                        jsonObject
                    )
            }
    }
}
