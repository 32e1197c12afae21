package app.channel

import app.util.ApiResult
import app.util.MapUtils
import app.util.ThreadUtils
import chat.handler.Callback
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.reflect.KClass
import logging.Logger

abstract class BaseChannel {
    // Hands the response to the callback on its thread; a success's JSON object becomes a map
    // of its Int values, entries that cannot be read as Int are left out.
    private fun dispatchResponse(callback: Callback, response: ApiResult) {
        when (response) {
            is ApiResult.Success -> {
                ThreadUtils.runOnThreadOption(callback) {
                    // LinkedHashMap keeps the keys in the order the JSON object lists them.
                    val data = LinkedHashMap<String, Int>()
                    // The success value must be a JsonObject, because a failed cast here is
                    // outside the try and never reaches onResult.
                    for ((key, value) in (response.value as JsonObject).entrySet()) {
                        val parsed: Int? = try {
                            // clazz is always Int::class, so only the Int branch below ever runs.
                            val clazz: KClass<*> = Int::class

                            when (clazz) {
                                Byte::class -> value.asByte as Int
                                Short::class -> value.asShort as Int
                                // A JSON number is narrowed, so 1.5 becomes 1; a string is parsed,
                                // so "7" becomes 7 and "1.5" throws and is dropped.
                                Int::class -> value.asInt as Int
                                Long::class -> value.asLong as Int
                                Float::class -> value.asFloat as Int
                                Double::class -> value.asDouble as Int
                                BigDecimal::class -> value.asBigDecimal as Int
                                BigInteger::class -> value.asBigInteger as Int
                                Char::class -> value.asCharacter as Int
                                String::class -> value.asString as Int
                                Boolean::class -> value.asBoolean as Int
                                JsonObject::class -> value.asJsonObject as Int
                                JsonPrimitive::class -> value.asJsonPrimitive as Int
                                JsonArray::class -> value.asJsonArray as Int
                                JsonNull::class -> value.asJsonNull as Int
                                JsonElement::class -> value as Int
                                else -> null
                            }
                        } catch (e: Exception) {
                            // JsonNull entries are dropped without a log line; other failures log
                            // the expected type as "Integer".
                            if (value !is JsonNull) Logger.dev("Json parse expected : ${Int::class.javaObjectType.simpleName}, actual: $value")
                            null
                        }
                        MapUtils.putIfNonNull(data, key, parsed)
                    }
                    it.onResult(data, null)
                }
            }
            is ApiResult.Failure -> {
                ThreadUtils.runOnThreadOption(callback) {
                    // A failure always passes null data together with its error.
                    it.onResult(null, response.e)
                }
            }
        }
    }
}
