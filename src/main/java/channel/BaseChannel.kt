package channel

import com.sendbird.android.message.g_2
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import chat.handler.Callback
import chat.handler.CompletionHandler
import chat.handler.MessageCallback
import error.SendbirdException
import app.util.ApiResult
import app.util.MapUtils
import util.RequestCommand
import app.util.ThreadUtils
import logging.Logger
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.reflect.KClass

abstract class BaseChannel {

    private val metaDataCache: RequestCommand

    /**
     * Private helpers that turn an ApiResult or an error into a callback call through
     * ThreadUtils.runOnThreadOption. Success calls pass a null error and failure calls pass the
     * ApiResult's exception.
     */
    private companion object {

        /**
         * Builds a String-to-Int map from the response body's top-level entries. A LinkedHashMap
         * keeps the entries in the order the body lists them, and an empty body yields an empty
         * map.
         */
        private fun dispatchIntMapResponse(
            callback: Callback,
            response: ApiResult<JsonObject>,
        ) {
            if (response is ApiResult.Success) {
                ThreadUtils.runOnThreadOption(callback) {
                    val entries = response.value.entrySet()
                    val result = LinkedHashMap<String, Int>()
                    // Each entry is converted to Int; entries that fail to convert are left out.
                    for (entry in entries) {
                        val key = entry.key
                        val element = entry.value
                        var value: Int? = null
                        try {
                            // kClass is fixed to Int::class, so the value comes from
                            // element.asInt. A conversion failure lands in the catch below and
                            // leaves value null.
                            val kClass: KClass<*> = Int::class
                            when (kClass) {
                                Byte::class -> value = element.asByte as Int
                                Short::class -> value = element.asShort as Int
                                Int::class -> value = element.asInt
                                Long::class -> value = element.asLong as Int
                                Float::class -> value = element.asFloat as Int
                                Double::class -> value = element.asDouble as Int
                                BigDecimal::class -> value = element.asBigDecimal as Int
                                BigInteger::class -> value = element.asBigInteger as Int
                                Char::class -> value = element.asCharacter as Int
                                String::class -> value = element.asString as Int
                                Boolean::class -> value = element.asBoolean as Int
                                JsonObject::class -> value = element.asJsonObject as Int
                                JsonPrimitive::class -> value = element.asJsonPrimitive as Int
                                JsonArray::class -> value = element.asJsonArray as Int
                                JsonNull::class -> value = element.asJsonNull as Int
                                JsonElement::class -> value = element as Int
                            }
                        } catch (e: Exception) {
                            // JSON null entries are dropped without a log line. Only other values
                            // that fail to convert are logged.
                            if (element !is JsonNull) {
                                Logger.dev("Json parse expected : ${Int::class.javaObjectType.simpleName}, actual: $element")
                            }
                        }
                        MapUtils.putIfNonNull(result, key, value)
                    }
                    it.onResult(result, null)
                }
            } else if (response is ApiResult.Failure) {
                // On failure the map is null and only the error is passed on.
                ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(null, response.e)
                }
            }
        }

        /**
         * The success body is ignored. Only the outcome reaches the handler.
         */
        private fun dispatchVoidResponse(
            completionHandler: CompletionHandler,
            response: ApiResult<JsonObject>,
        ) {
            if (response is ApiResult.Success) {
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(null)
                }
            } else if (response is ApiResult.Failure) {
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(response.e)
                }
            }
        }

        /**
         * Applies a delete-all result locally before reporting it. The server's "ts" is the
         * timestamp handed to onAllMetaDataDeleted.
         */
        private fun handleDeletedMetaDataResponse(
            completionHandler: CompletionHandler,
            channel: BaseChannel,
            response: ApiResult<JsonObject>,
        ) {
            if (response is ApiResult.Success) {
                val body = response.value
                var timestamp: Long? = null
                if (body.has("ts")) {
                    try {
                        val element = body.get("ts")
                        if (element is JsonPrimitive) {
                            val tsElement = body["ts"]
                            try {
                                // kClass is fixed to Long::class, so the timestamp comes from
                                // asLong. A value that fails to convert leaves timestamp null.
                                val kClass: KClass<*> = Long::class
                                when (kClass) {
                                    Byte::class -> timestamp = tsElement.asByte as Long
                                    Short::class -> timestamp = tsElement.asShort as Long
                                    Int::class -> timestamp = tsElement.asInt as Long
                                    Long::class -> timestamp = tsElement.asLong
                                    Float::class -> timestamp = tsElement.asFloat as Long
                                    Double::class -> timestamp = tsElement.asDouble as Long
                                    BigDecimal::class -> timestamp = tsElement.asBigDecimal as Long
                                    BigInteger::class -> timestamp = tsElement.asBigInteger as Long
                                    Char::class -> timestamp = tsElement.asCharacter as Long
                                    String::class -> timestamp = tsElement.asString as Long
                                    Boolean::class -> timestamp = tsElement.asBoolean as Long
                                    JsonObject::class -> timestamp = tsElement.asJsonObject as Long
                                    JsonPrimitive::class -> timestamp = tsElement.asJsonPrimitive as Long
                                    JsonArray::class -> timestamp = tsElement.asJsonArray as Long
                                    JsonNull::class -> timestamp = tsElement.asJsonNull as Long
                                    JsonElement::class -> timestamp = tsElement as Long
                                }
                            } catch (e: Exception) {
                                if (tsElement !is JsonNull) {
                                    Logger.dev("Json parse expected : ${Long::class.javaObjectType.simpleName}, actual: $tsElement")
                                }
                            }
                        } else if (element is JsonObject) {
                            // A JsonObject or JsonArray "ts" cannot be cast to Long. The exception
                            // reaches the outer catch, is logged, and timestamp stays null.
                            timestamp = body.get("ts") as Long
                        } else if (element is JsonArray) {
                            timestamp = body.get("ts") as Long
                        }
                    } catch (e: Exception) {
                        Logger.d(e)
                    }
                }

                // Without a usable "ts", local metadata and the channel cache are left untouched.
                if (timestamp != null) {
                    // Local state is cleared before the upsert, so the cached channel is written
                    // with the metadata already removed.
                    channel.onAllMetaDataDeleted(timestamp)
                    if (channel.isChannelCacheSupported()) {
                        channel.channelManager.channelCacheManager.upsertChannel(
                            channel,
                            true,
                        )
                    }
                }

                // Success is reported even when no timestamp was found and nothing was cleared
                // locally.
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(null)
                }
            } else if (response is ApiResult.Failure) {
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(response.e)
                }
            }
        }

        /**
         * A null error means the delete succeeded.
         */
        private fun notifyMessageDeleted(
            completionHandler: CompletionHandler,
            error: SendbirdException?,
        ) {
            ThreadUtils.runOnThreadOption(completionHandler) {
                it.onResult(error)
            }
        }

        private fun notifyMessageDeletedById(
            completionHandler: CompletionHandler,
            error: SendbirdException?,
        ) {
            ThreadUtils.runOnThreadOption(completionHandler) {
                it.onResult(error)
            }
        }

        /**
         * Message and error are forwarded unchanged. Either may be null.
         */
        private fun notifyMessageResult2(
            messageCallback: MessageCallback,
            message: g_2?,
            error: SendbirdException?,
        ) {
            ThreadUtils.runOnThreadOption(messageCallback) {
                it.onResult(message, error)
            }
        }

        /**
         * Same as dispatchVoidResponse: the success body is not read.
         */
        private fun dispatchDeletionResponse(
            completionHandler: CompletionHandler,
            response: ApiResult<JsonObject>,
        ) {
            if (response is ApiResult.Success) {
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(null)
                }
            } else if (response is ApiResult.Failure) {
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(response.e)
                }
            }
        }
    }
}
