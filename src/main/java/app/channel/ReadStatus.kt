/*
 * Holds a single user's read position in a channel, parsed from a Gson JSON object. The
 * companion's create reads fields through the read helper, which turns JSON primitives into Kotlin
 * values via convertTo and casts objects and arrays directly. Any failure becomes null rather than
 * an exception. Equality and hashing use the channel URL, timestamp and reader, but not the
 * channel type.
 */
package app.channel

import app.member2.User
import app.util.HashCodeUtils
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

class ReadStatus @JvmOverloads constructor(
    val reader: User,
    val timestamp: Long,
    internal val channelUrl: String? = null,
    internal val channelType: String? = null
) {

    companion object {

        /**
         * Returns null when "user" or "ts" is missing or cannot be read. A missing "channel_url"
         * becomes an empty string, and a missing "channel_type" falls back to ChannelType.GROUP's
         * value.
         */
        internal fun create(context: ChatSession, obj: JsonObject): ReadStatus? {
            val reader = obj.read("user", JsonObject::class)?.let {
                User(context, it)
            } ?: return null

            val timestamp = obj.read("ts", Long::class) ?: return null

            val channelUrl = obj.read("channel_url", String::class) ?: ""
            val channelType = obj.read("channel_type", String::class) ?: ChannelType.GROUP.value

            return ReadStatus(
                reader, timestamp, channelUrl, channelType
            )
        }

        /**
         * An absent key, or any element that is not a primitive, object or array, yields null.
         * Conversion failures are logged and also return null, so callers only ever see a value or
         * null.
         */
        private fun <T : Any> JsonObject.read(key: String, cls: KClass<T>): T? {
            return try {
                when (val element = this[key]) {
                    is JsonPrimitive -> {
                        try {
                            element.convertTo(cls)
                        } catch (e: Exception) {
                            if (element !is JsonNull) {
                                Logger.dev("Json parse expected : ${cls.simpleName}, actual: $element")
                            }
                            null
                        }
                    }

                    // A mismatching object or array fails the cast here and is logged below
                    is JsonObject, is JsonArray -> {
                        cls.javaObjectType.cast(element)
                    }

                    else -> {
                        null
                    }
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T : Any> JsonElement.convertTo(cls: KClass<T>): T? {
            // Maps the requested class to the matching Gson accessor. For example, the primitive
            // "1700" read as Long gives 1700L. The primitive "abc" read as Long throws, and read
            // catches it and returns null. Any class not listed here also yields null.
            return when (cls) {
                Byte::class -> asByte
                Short::class -> asShort
                Int::class -> asInt
                Long::class -> asLong
                Float::class -> asFloat
                Double::class -> asDouble
                BigDecimal::class -> asBigDecimal
                BigInteger::class -> asBigInteger
                Char::class -> asCharacter
                String::class -> asString
                Boolean::class -> asBoolean
                JsonObject::class -> asJsonObject
                JsonPrimitive::class -> asJsonPrimitive
                JsonArray::class -> asJsonArray
                JsonNull::class -> asJsonNull
                JsonElement::class -> this
                else -> null
            } as T?
        }
    }

    /**
     * The exact runtime class must match, so subclasses never compare equal. channelType is
     * ignored, so two statuses that differ only in channel type are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null || other.javaClass != ReadStatus::class.java) {
            false
        } else {
            other as ReadStatus

            (this.channelUrl == other.channelUrl
                    && this.timestamp == other.timestamp && this.reader == other.reader)
        }
    }

    /**
     * Uses the same three fields as equals, so equal instances always produce the same hash.
     */
    override fun hashCode(): Int =
        HashCodeUtils.generateHashCode(this.channelUrl, this.timestamp, reader)

    override fun toString(): String =
        "ReadStatus{" +
                "reader=" + reader + ", timestamp=" + timestamp + ", channelUrl='" + channelUrl + '\'' +
                ", channelType='" + channelType + '\'' +
                '}'

}
