/*
 * Pages through open channels from the server one request at a time, carrying a cursor between
 * calls. next rejects overlapping calls and answers an exhausted query locally. Otherwise it
 * builds a request from the stored params and the cursor, and the queue's reply goes to
 * handleResponse. That method updates the cursor and hasNext, turns the JSON into OpenChannel
 * objects through the channel cache manager, and reports to the callback. The JSON helpers at the
 * bottom read fields leniently, so missing or mistyped values become null.
 */
package app.feed

import app.channel.OpenChannel
import app.channel.ChannelType
import app.channel2.ChannelEventHandler
import app.query.OpenChannelListQueryParams
import app.util.ApiResult
import app.util.ThreadUtils
import app.request.OpenChannelListRequest
import chat.handler.QueryResultCallback
import chat.main.ChatSession
import error.ChatException
import logging.Logger
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

internal class ChannelListQuery(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    params: OpenChannelListQueryParams
) {
    /**
     * Both accessors lock the same monitor as next, so the flag cleared on the response path is
     * seen consistently by the next call.
     */
    @get:Synchronized
    @set:Synchronized
    var isLoading = false
        internal set

    var hasNext = true
        private set

    /**
     * Sent empty for the first page; after a response, empty means the server returned no further
     * page.
     */
    private var cursor: String = ""

    val limit = params.limit
    val nameKeyword = params.nameKeyword
    val urlKeyword = params.urlKeyword
    val customTypeFilter = params.customTypeFilter
    val includeFrozen = params.includeFrozen
    val includeMetadata = params.includeMetadata

    private fun handleResponse(callback: QueryResultCallback, apiResult: ApiResult<*>) {
        when (apiResult) {
            is ApiResult.Success -> {
                val response = apiResult.value as JsonObject
                // A missing, null or non-string "next" becomes "", so hasNext turns false and
                // later calls return an empty list without a request.
                cursor = response.getStringFieldOrNull("next").orEmpty()
                hasNext = cursor.isNotEmpty()

                val channels = response.getArrayFieldOrNull("channels") ?: emptyList()
                val baseChannels = channelManager.channelCacheManager.createChannels(ChannelType.OPEN, channels, false, false)
                val result = ArrayList<OpenChannel>()
                // Channels the cache manager returns that are not OpenChannel are dropped
                // silently.
                baseChannels.forEach {
                    (it as? OpenChannel)?.let(result::add)
                }
                // Cleared before the callback is dispatched, so the callback can call next for the
                // following page.
                isLoading = false
                ThreadUtils.runOnThreadOption(callback) { it.onResult(result, null) }
            }
            is ApiResult.Failure -> {
                isLoading = false
                ThreadUtils.runOnThreadOption(callback) { it.onResult(null, apiResult.e) }
            }
        }
    }

    @Synchronized
    fun next(callback: QueryResultCallback) {
        if (isLoading) {
            // Only this caller gets the error; the request already running continues and still
            // reports to its own callback.
            ThreadUtils.runOnThreadOption(callback) { it.onResult(null, ChatException("Query in progress.", 800170)) }
            return
        }

        if (!hasNext) {
            ThreadUtils.runOnThreadOption(callback) { it.onResult(emptyList<OpenChannel>(), null) }
            return
        }

        // Set inside the synchronized method, so a second caller cannot start a request before
        // this one's response arrives.
        isLoading = true

        val apiRequest = OpenChannelListRequest(cursor, limit, nameKeyword, urlKeyword, customTypeFilter, null, null, includeFrozen, includeMetadata)
        context.requestQueue.send(apiRequest) { apiResult ->
            handleResponse(callback, apiResult)
        }
    }

    private fun JsonObject.getStringFieldOrNull(key: String): String? =
        getFieldOrNull(key, String::class.java) { asString }

    // Reads the array under the key and keeps only the entries that convert to JSON objects.
    private fun JsonObject.getArrayFieldOrNull(key: String): List<JsonObject>? =
        getFieldOrNull(key, JsonArray::class.java) { asJsonArray }
            ?.mapNotNull { it.convertOrNull(JsonObject::class.java) { asJsonObject } }

    // Primitives are converted, objects and arrays are cast directly; any failure is logged and yields null.
    private fun <T : Any> JsonObject.getFieldOrNull(key: String, type: Class<T>, convert: JsonElement.() -> T?): T? {
        // An absent key returns null without logging, unlike a value that fails conversion.
        if (!has(key)) return null
        return try {
            // A JSON null value is neither primitive nor container, so it falls to the else branch
            // and yields null.
            when (val element = get(key)) {
                is JsonPrimitive -> element.convertOrNull(type, convert)
                is JsonObject, is JsonArray -> type.cast(element)
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }

    private fun <T : Any> JsonElement.convertOrNull(type: Class<T>, convert: JsonElement.() -> T?): T? =
        try {
            convert()
        } catch (e: Exception) {
            // JSON nulls are an expected absence and are not logged.
            if (this !is JsonNull) {
                Logger.dev("Json parse expected : " + type.simpleName + ", actual: " + this)
            }
            null
        }
}
