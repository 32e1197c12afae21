package channel

import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import core.SendbirdContext
import error.MalformedDataException
import handler.MetaDataHandler
import logging.Logger
import manager.ChannelManager
import app.util.ApiResult
import app.util.MapUtils
import app.util.ThreadUtils
import util.expectedValueError
import util.getJsonObject
import util.getLong

abstract class BaseChannel(
    private val channelManager: ChannelManager,
    private val context: SendbirdContext
) {

    // Reads the metadata and its timestamp from the response, stores them and reports
    // the result to the handler. A missing or invalid "ts" raises MalformedDataException.
    private fun handleMetaDataResponse(
        baseChannel: BaseChannel,
        completionHandler: MetaDataHandler?,
        result: ApiResult<JsonObject>
    ) {
        if (result is ApiResult.Success) {
            val jsonObject = result.value
            var metadata: JsonObject? = null
            if (jsonObject != null) {
                metadata =
                    if (jsonObject.has("metadata")) jsonObject.getJsonObject("metadata") else null
            }
            // A response without "metadata" still yields an empty map, which is stored with the
            // timestamp below.
            val metaData: JsonObject = metadata ?: JsonObject()
            // LinkedHashMap keeps the keys in the order the response lists them.
            val finalMetaData = LinkedHashMap<String, String>()
            for ((key, element) in metaData.entrySet()) {
                // Entries whose value cannot be read as a string are left out.
                val stringValue: String? = try {
                    element.asString
                } catch (e: Exception) {
                    // JSON null values are dropped without logging; only other non-string values
                    // are logged.
                    if (element !is JsonNull) {
                        Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                    }
                    null
                }
                MapUtils.putIfNonNull(finalMetaData, key, stringValue)
            }
            val ts: Long? = if (jsonObject.has("ts")) jsonObject.getLong("ts") else null
            if (ts != null) {
                // The metadata is applied to the channel before the cache write, so the cached
                // copy carries it, and the handler hears of it only after both.
                baseChannel.upsertMetadata(finalMetaData, ts)
                if (baseChannel.isChannelCacheSupported()) {
                    baseChannel.channelManager.channelCacheManager.upsertChannel(
                        baseChannel,
                        true
                    )
                }
                ThreadUtils.runOnThreadOption(completionHandler) {
                    it.onResult(finalMetaData, null)
                }
            } else {
                // On this path the handler is never called; the exception propagates out of this
                // method instead.
                throw MalformedDataException(expectedValueError<Long>("ts", jsonObject))
            }
        } else if (result is ApiResult.Failure) {
            ThreadUtils.runOnThreadOption(completionHandler) {
                it.onResult(null, result.e)
            }
        }
    }
}
