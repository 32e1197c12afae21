package de

import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import chat.handler.Callback
import app.util.ApiResult
import app.util.MapUtils
import app.util.ThreadUtils
import logging.Logger
import java.math.BigDecimal
import java.math.BigInteger

abstract class BaseChannel {

    /**
     * Delivers the response through ThreadUtils.runOnThreadOption; exactly one of result or error
     * is non-null.
     */
    private fun handleResponse(callback: Callback, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> ThreadUtils.runOnThreadOption(callback) {
                val resultMap = LinkedHashMap<String, Any>()
                // A Success value must be a JsonObject, or this cast throws.
                for ((key, value) in (response.value as JsonObject).entrySet()) {
                    val json = value
                    val known = try {
                        // The subject is always Int::class, so only the Int branch runs and every
                        // value is read with asInt. A primitive "42" becomes 42, while objects,
                        // arrays or "abc" throw and are dropped.
                        when (Int::class) {
                            Byte::class -> json.asByte
                            Short::class -> json.asShort
                            Int::class -> json.asInt
                            Long::class -> json.asLong
                            Float::class -> json.asFloat
                            Double::class -> json.asDouble
                            BigDecimal::class -> json.asBigDecimal
                            BigInteger::class -> json.asBigInteger
                            Char::class -> json.asCharacter
                            String::class -> json.asString
                            Boolean::class -> json.asBoolean
                            JsonObject::class -> json.asJsonObject
                            JsonPrimitive::class -> json.asJsonPrimitive
                            JsonArray::class -> json.asJsonArray
                            JsonNull::class -> json.asJsonNull
                            JsonElement::class -> json
                            else -> null
                        }
                    } catch (e: Exception) {
                        // Null fields also fail conversion; only other mismatches are logged.
                        if (json !is JsonNull) {
                            Logger.dev("Json parse expected : ${Int::class.javaObjectType.simpleName}, actual: ${json}")
                        }
                        null
                    }

                    // Entries that could not be converted are left out of the map.
                    MapUtils.putIfNonNull(resultMap, key, known)
                }

                it.onResult(resultMap, null)
            }

            is ApiResult.Failure -> ThreadUtils.runOnThreadOption(callback) {
                it.onResult(null, response.e)
            }
        }
    }
}
