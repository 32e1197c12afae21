package app.push

import app.util.ApiResult
import chat.handler.ChannelListHandler
import chat.main.ChatSession
import logging.Logger
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import cache.DeviceTokenCache
import model.PushTokenType
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.reflect.KClass

internal class DeviceTokenHandler(
    private val context: ChatSession,
    private val deviceTokenCachePrefs: DeviceTokenCache
) {
    private var cursor: String? = null

    /**
     * Parses a device token list response and passes the result to [handler].
     */
    private fun handleResponse(handler: ChannelListHandler?, response: ApiResult<JsonObject>) {
        if (response is ApiResult.Success) {
            val json = response.value
            val type: PushTokenType? = PushTokenType.from(
                try {
                    // Any exception while reading a field is logged and treated as an absent
                    // value, so one bad field never stops the others from being parsed.
                    when (json.get("type")) {
                        is JsonPrimitive -> json.get("type").parseAs(String::class)
                        is JsonObject -> json.get("type") as String
                        is JsonArray -> json.get("type") as String
                        else -> null
                    }
                } catch (it: Exception) {
                    Logger.d(it)
                    null
                }
            )
            val token: String = try {
                when (json.get("token")) {
                    is JsonPrimitive -> json.get("token").parseAs(String::class)
                    is JsonObject -> json.get("token") as String
                    is JsonArray -> json.get("token") as String
                    else -> null
                }
            } catch (it: Exception) {
                Logger.d(it)
                null
            } ?: ""
            val hasMore: Boolean = try {
                when (json.get("has_more")) {
                    is JsonPrimitive -> json.get("has_more").parseAs(Boolean::class)
                    is JsonObject -> json.get("has_more") as Boolean
                    is JsonArray -> json.get("has_more") as Boolean
                    else -> null
                }
            } catch (it: Exception) {
                Logger.d(it)
                null
            } ?: false
            val deviceTokens: List<String> = emptyList()
            val parsedDeviceTokens: List<String> = try {
                when (json.get("device_tokens")) {
                    is JsonPrimitive -> json.get("device_tokens").parseAs(JsonArray::class)
                    is JsonObject -> json.get("device_tokens") as JsonArray
                    is JsonArray -> json.get("device_tokens").asJsonArray
                    else -> null
                }
            } catch (it: Exception) {
                Logger.d(it)
                null
            }?.let {
                val list = mutableListOf<String>()
                it.forEach { element ->
                    element.parseAs(String::class)?.also { list.add(it) }
                }
                list
            } ?: deviceTokens

            // The cache is written before the handler runs, even when the parsed list is empty.
            if (shouldCacheDeviceTokens(context)) {
                deviceTokenCachePrefs.appendDeviceTokens(type, parsedDeviceTokens)
            }

            handler?.onResult(parsedDeviceTokens, type, hasMore, token, null)
        } else if (response is ApiResult.Failure && handler != null) {
            handler.onResult(null, null, false, null, response.e)
        }
    }

    /**
     * Reads this element as [type]; returns null and logs a mismatch (except for JSON null) when it can't.
     */
    private inline fun <reified T : Any> JsonElement.parseAs(type: KClass<T>): T? {
        // Gson's typed accessors throw when the element doesn't hold that type; the catch turns
        // any such failure into null. A type not listed below also gives null, but without a log
        // line.
        return try {
            when (type) {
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
            // A JSON null is an expected absent value, so it yields null without writing a dev log
            // line.
            if (this !is JsonNull) {
                Logger.dev("Json parse expected : " + type.javaObjectType.simpleName + ", actual: " + this)
            }
            null
        }
    }
}
