/*
 * Converts TokenOrTimestamp values to and from JSON for Gson, and leaves the encoding of each side
 * to subclasses through four abstract hooks. Serialization writes a one-key object, keyed left or
 * right, and deserialization reads that tagged form first. When supportCompat is set,
 * deserialization also accepts an untagged element by trying the left hook and then the right one.
 * Anything that matches no route deserializes to null.
 */
package app.serialization

import app.util.TokenOrTimestamp
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal abstract class EitherTypeAdapter(private val supportCompat: Boolean) : JsonSerializer<TokenOrTimestamp<*, *>>,
    JsonDeserializer<TokenOrTimestamp<*, *>> {

    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): TokenOrTimestamp<*, *>? {
        // new format
        if (jsonElement.isJsonObject) {
            val jsonObject = jsonElement.asJsonObject

            // Left is checked first, so an object with both keys becomes a Left and its right
            // value is ignored; an object with neither key falls through to the compat path.
            if (jsonObject.has("left")) {
                val leftJsonElement = jsonObject["left"]
                val left = deserializeLeft(context, leftJsonElement)
                return TokenOrTimestamp.Left(left)
            }

            if (jsonObject.has("right")) {
                val rightJsonElement = jsonObject["right"]
                val right = deserializeRight(context, rightJsonElement)
                return TokenOrTimestamp.Right(right)
            }
        }

        // compat
        if (supportCompat) {
            // The whole element is tried here, tagged object included; a hook that returns null or
            // throws moves on to the next attempt, so a value like 42 reaches the right hook only
            // if the left one rejects it.
            try {
                deserializeLeft(context, jsonElement)?.let { left ->
                    return TokenOrTimestamp.Left(left)
                }
            } catch (e: Exception) {
                // not a left value, try the right one
            }
            try {
                deserializeRight(context, jsonElement)?.let { right ->
                    return TokenOrTimestamp.Right(right)
                }
            } catch (e: Exception) {
                // not a right value either
            }
        }

        return null
    }

    override fun serialize(
        either: TokenOrTimestamp<*, *>,
        type: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        val jsonObject = JsonObject()

        when (either) {
            is TokenOrTimestamp.Left -> {
                jsonObject.add("left", serializeLeft(context, either.value))
            }

            is TokenOrTimestamp.Right -> {
                jsonObject.add("right", serializeRight(context, either.value))
            }
        }

        return jsonObject
    }

    abstract fun deserializeLeft(
        context: JsonDeserializationContext,
        jsonElement: JsonElement,
    ): Any?

    abstract fun deserializeRight(
        context: JsonDeserializationContext,
        jsonElement: JsonElement,
    ): Any?

    abstract fun serializeLeft(context: JsonSerializationContext, value: Any?): JsonElement
    abstract fun serializeRight(context: JsonSerializationContext, value: Any?): JsonElement
}
