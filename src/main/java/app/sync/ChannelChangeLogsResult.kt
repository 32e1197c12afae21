/*
 * Turns a channel change-log JSON response into updated group channels, deleted channel URLs and
 * paging data, updating the channel cache as it goes. newInstance builds channels from the
 * "updated" array through the cache manager and keeps only the GroupChannel results. It then
 * removes the "deleted" URLs from the cache before reading "has_more" and "next". The private
 * helpers below read JSON leniently: missing keys, wrong types and failed conversions become null
 * or are skipped rather than thrown.
 */
package app.sync

import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler
import error.SendbirdException
import logging.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger

internal data class ChannelChangeLogsResult(
    val updatedChannels: List<GroupChannel>,
    val deletedChannelUrls: List<String>,
    val hasMore: Boolean,
    val token: String?
) {
    companion object {
        @Throws(SendbirdException::class)
        fun newInstance(channelManager: ChannelEventHandler, jsonObject: JsonObject): ChannelChangeLogsResult {
            val channelType = ChannelType.GROUP

            // A missing "updated" key, or one that is not an array, yields an empty list; elements
            // that are not objects are dropped by toListOf.
            val updatedJsonArray: JsonArray? = jsonObject.getOrNull<JsonArray>("updated")
            val updatedJsonObjects: List<JsonObject> = updatedJsonArray?.toListOf<JsonObject>()
                ?: emptyList()

            var updated = channelManager.channelCacheManager.createChannels(
                channelType,
                updatedJsonObjects,
                false,
                true
            )

            val updatedChannels= ArrayList<GroupChannel>()

            // Results that are not GroupChannel are discarded here, so the cast on the next line
            // cannot fail.
            updated = updated.filterIsInstance<GroupChannel>()
            updatedChannels.addAll(updated.map { it as GroupChannel })


            val deletedJsonArray: JsonArray? = jsonObject.getOrNull<JsonArray>("deleted")
            val deletedChannelUrls: List<String> = deletedJsonArray?.toListOf<String>()
                ?: emptyList()
            // The cache is changed during parsing, so each call to newInstance has this side
            // effect even if its result is ignored.
            channelManager.channelCacheManager.deleteChannels(deletedChannelUrls)

            // An absent or unconvertible "has_more" defaults to false; an absent "next" leaves the
            // token null.
            val hasMore: Boolean = jsonObject.getOrNull<Boolean>("has_more") ?: false
            val token: String? = jsonObject.getOrNull<String>("next")
            return ChannelChangeLogsResult(updatedChannels, deletedChannelUrls, hasMore, token)
        }
    }


}

/**
 * Converts this element to [T], or returns null when the type is unsupported or the conversion fails.
 */
private inline fun <reified T : Any> JsonElement.convertOrNull(): T? {
    return try {
        // A type not listed here yields null without any log entry.
        when (T::class) {
            Byte::class -> asByte as T
            Short::class -> asShort as T
            Int::class -> asInt as T
            Long::class -> asLong as T
            Float::class -> asFloat as T
            Double::class -> asDouble as T
            BigDecimal::class -> asBigDecimal as T
            BigInteger::class -> asBigInteger as T
            Char::class -> asCharacter as T
            String::class -> asString as T
            Boolean::class -> asBoolean as T
            JsonObject::class -> asJsonObject as T
            JsonPrimitive::class -> asJsonPrimitive as T
            JsonArray::class -> asJsonArray as T
            JsonNull::class -> asJsonNull as T
            JsonElement::class -> this as T
            else -> null
        }
    } catch (e: Exception) {
        // Failed conversions of JsonNull stay silent; any other failure is logged with the
        // expected type and the actual element.
        if (this !is JsonNull) {
            Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
        }
        null
    }
}

/**
 * Reads the value under [key] as [T]; primitives are converted, objects and arrays are cast directly.
 */
private inline fun <reified T : Any> JsonObject.getOrNull(key: String): T? {
    if (!has(key)) return null
    return try {
        // With reified T the cast is checked, so a JsonObject requested as JsonArray throws, is
        // caught and gives null; a JsonNull value also gives null.
        when (this[key]) {
            is JsonPrimitive -> this[key].convertOrNull<T>()
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}

/**
 * Converts every element to [T], skipping the ones that cannot be converted.
 */
private inline fun <reified T : Any> JsonArray.toListOf(): List<T> {
    val list = ArrayList<T>()
    for (element in this) {
        // For example, ["a", {}, "b"] read as String gives ["a", "b"], because asString on an
        // object throws.
        element.convertOrNull<T>()?.let { list.add(it) }
    }
    return list
}
