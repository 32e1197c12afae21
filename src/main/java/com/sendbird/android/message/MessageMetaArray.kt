package com.sendbird.android.message

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.util.HashCodeUtils
import app.util.getOrNull
import app.util.toJsonArray
import app.util.toTypedValue

/**
 * MessageMetaArray holds a list of string values under a single key.
 *
 * @property key              key of the entry
 * @property value            initial values of the entry
 */
public class MessageMetaArray @JvmOverloads constructor(public val key: String, value: List<String> = emptyList()) {
    /**
     * Copies the given list, so later changes to the caller's list and to this entry do not affect
     * each other.
     */
    private val values: MutableList<String> = value.toMutableList()

    /**
     * Add value to list.
     * @param value String value to add value.
     */
    @Synchronized
    public fun addValue(value: String) {
        this.values.add(value)
    }

    /**
     * Add value to list.
     * @param value List<String> value to add value.
     */
    public fun addValue(value: List<String>) {
        // Each item takes the lock on its own, so other calls can run between items.
        for (item in value) {
            addValue(item)
        }
    }

    /**
     * Remove value from list.
     * @param value String value to remove.
     */
    @Synchronized
    public fun removeValue(value: String) {
        // Removes only the first matching occurrence, because duplicates are allowed; a missing
        // value changes nothing.
        this.values.remove(value)
    }

    /**
     * This sets the list of values while removing all previous values.
     * @param value List<String> value to set
     */
    @Synchronized
    internal fun setValue(value: List<String>) {
        this.values.clear()
        this.values.addAll(value)
    }

    /**
     * [List] <[String]> get the value of a [MessageMetaArray]
     * @return List<String> value.
     */
    @Synchronized
    public fun getValue(): List<String> {
        // Returns a copy, so callers cannot change the stored list through it.
        return values.toList()
    }

    /**
     * Equality check by the key value.
     * @param other [Object] other.
     * @return [Boolean] True if the key value for entry is equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (MessageMetaArray::class.java != other?.javaClass) return false
        other as MessageMetaArray
        // Values are ignored, so two entries with the same key are equal even when their lists
        // differ.
        if (key != other.key) return false
        return true
    }

    /**
     * [Int] for using HashMap.
     * @return [Int] HashCode.
     */
    override fun hashCode(): Int {
        // Hashes the key only, to stay consistent with equals.
        return HashCodeUtils.generateHashCode(key)
    }

    @Synchronized
    internal fun toJson(): JsonObject {
        return JsonObject().also {
            it.addProperty("key", key)
            // The "key" and "value" names must match what deserialize reads.
            it.add("value", values.toJsonArray())
        }
    }

    /**
     * [String] of a [MessageMetaArray]
     * @return [String] of a [MessageMetaArray]
     */
    @Synchronized
    override fun toString(): String = "MessageMetaArray(key='$key', _value=$values)"

    public class MessageMetaArrayAdapter : JsonSerializer<MessageMetaArray>,
        JsonDeserializer<MessageMetaArray> {
        override fun serialize(
            messageMetaArray: MessageMetaArray,
            type: Type,
            jsonSerializationContext: JsonSerializationContext
        ): JsonElement = messageMetaArray.toJson()

        @Throws(JsonParseException::class)
        override fun deserialize(
            jsonElement: JsonElement,
            type: Type,
            jsonDeserializationContext: JsonDeserializationContext
        ): MessageMetaArray? {
            // Input that is not a JSON object yields null instead of throwing.
            if (!jsonElement.isJsonObject) return null
            val json = jsonElement.asJsonObject

            val key = json.getOrNull<String>("key") ?: return null

            // A missing "value" gives an empty list, and elements that do not convert to a String
            // are dropped.
            val value: List<String> = json.getOrNull<JsonArray>("value")?.mapNotNull {
                it.toTypedValue<String>()
            } ?: emptyList()

            return MessageMetaArray(key, value)
        }
    }
}
