package app.channel

import app.util.ApiResult
import app.util.expectedValueError
import app.util.getAsOrNull
import app.util.getIfContains
import app.util.putIfNonNull
import app.util.runOnThreadOption
import chat.handler.CompletionHandler2
import chat.main.ChatSession
import app.channel2.ChannelEventHandler
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonObject
import error.MalformedDataException

abstract class BaseChannel internal constructor(
    url: String,
    type: String,
    internal val context: ChatSession,
    internal val channelManager: ChannelEventHandler
) {


    ////////////////////////////////////////////
    /////           Metadata               /////
    ////////////////////////////////////////////
    private fun handleResponse(handler: CompletionHandler2?, response: ApiResult<JsonElement>) {
        if (response is ApiResult.Success) {
            // this is not being managed by the cache, we need to get metadata in the response and
            // cache that too
            val dataJson = response.value as JsonObject?
            val metaDataJson = (dataJson?.getIfContains<JsonObject>("metadata") ?: JsonObject())
            // Non-string values are dropped, so this map may hold fewer entries than the
            // response's "metadata" object, and a missing object gives an empty map.
            val metaData = mutableMapOf<String, String>()
            metaDataJson.entrySet().forEach {
                val key = it.key
                // Should not cache if value is not String type.
                val value = it.value.getAsOrNull<String>()
                putIfNonNull(metaData, key, value)
            }
            // A null body or a missing "ts" throws before anything is stored, so the handler is
            // never called for that response.
            val timestamp = dataJson!!.getIfContains<Long>("ts")
                ?: throw MalformedDataException("ts".expectedValueError<Long>(dataJson))
            upsertMetadata(metaData, timestamp)
            if (isChannelCacheSupported) {
                // This runs after upsertMetadata, so the cached channel already holds the new
                // metadata.
                channelManager.channelCacheManager.upsertChannel(this, true)
            }
            runOnThreadOption(handler) { it.onResult(metaData, null) }
        } else if (response is ApiResult.Failure) {
            runOnThreadOption(handler) { it.onResult(null, response.e) }
        }
    }
}
