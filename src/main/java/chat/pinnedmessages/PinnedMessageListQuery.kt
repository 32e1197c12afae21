package chat.pinnedmessages

import app.channel.ChannelType
import com.sendbird.android.message.PinnedMessage
import com.sendbird.android.message.MessageFactory
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.SendbirdException
import chat.handler.CompletionCallback
import logging.Logger
import chat.main.ChatSession
import app.channel2.ChannelEventHandler
import app.filter.MessagePayloadFilter
import app.query.MessageQueryParams
import app.request.PinnedMessagesRequest
import app.util.ApiResult
import app.util.ThreadUtils
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Pages through one channel's pinned messages. Each next call sends one PinnedMessagesRequest with
 * the token saved from the previous page. handleResponse then stores the new token, builds the
 * PinnedMessage list and clears the loading flag.
 */
internal class PinnedMessageListQuery(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    params: MessageQueryParams
) {

    val channelType: ChannelType
    val channelUrl: String
    /**
     * Each read returns payloadParams?.copy() rather than the stored field, and gives null when no
     * filter was set.
     */
    val messagePayloadParams: MessagePayloadFilter?
        get() = payloadParams?.copy()
    private val payloadParams: MessagePayloadFilter?
    val includePollDetails: Boolean?
    val isLoading: Boolean
        /**
         * The getter is synchronized like next and the response updates, so a read sees the flag
         * as last set under the query's lock.
         */
        @Synchronized get() = loading

    /**
     * This is empty before the first page and is replaced by the "next" value of each successful
     * response.
     */
    private var nextToken = ""
    private var loading = false

    /**
     * Indicates whether there are more messages to be fetched.
     */
    var hasNext = true
        private set

    /**
     * Indicates the number of messages to be queried at one time.
     */
    val limit: Int?

    @Synchronized
    fun next(callback: CompletionCallback) {
        // The checks run in a fixed order: open channels first, then a pending request, then an
        // exhausted query. Only a call that passes all three sets loading and sends a request.
        val queryChannelType: ChannelType = channelType
        if (queryChannelType == ChannelType.OPEN) {
            ThreadUtils.runOnThreadOption(
                callback,
                PinnedMessageListQuery.OpenChannelUnsupportedAction
            )
            return
        }
        // A second call while a request is pending is rejected rather than queued, so two requests
        // never go out with the same nextToken.
        if (loading) {
            ThreadUtils.runOnThreadOption(
                callback,
                PinnedMessageListQuery.QueryInProgressAction
            )
            return
        }
        // Once a response carried no token, each further call reports an empty list with no error
        // and sends nothing.
        if (!hasNext) {
            ThreadUtils.runOnThreadOption(callback, PinnedMessageListQuery.EmptyResultAction)
            return
        }
        // This is set under next's lock before sending, and it is cleared only in handleResponse
        // on a Success or Failure result.
        loading = true
        val request: PinnedMessagesRequest = PinnedMessagesRequest(
            queryChannelType,
            channelUrl,
            nextToken,
            limit,
            messagePayloadParams,
            includePollDetails
        )

        // handleResponse takes the query's lock itself whenever it writes nextToken, hasNext or
        // loading.
        context.requestQueue.send(request) { response: ApiResult<JsonObject> ->
            onResponse(this@PinnedMessageListQuery, callback, response)
        }
    }

    /**
     * Passed to ThreadUtils.runOnThreadOption as the action to apply to the callback, it reports a
     * null list with a SendbirdException.
     */
    internal object OpenChannelUnsupportedAction : Function1<CompletionCallback, Unit> {
        override fun invoke(callback: CompletionCallback) {
            callback.onResult(
                null,
                SendbirdException(
                    "OpenChannel is not supported from PinnedMessageListQuery",
                    800111
                )
            )
        }
    }

    /**
     * Reports a null list with an error when next is called while loading is still set.
     */
    internal object QueryInProgressAction : Function1<CompletionCallback, Unit> {
        override fun invoke(callback: CompletionCallback) {
            callback.onResult(
                null,
                SendbirdException("Query in progress.", 800170)
            )
        }
    }

    /**
     * Reports an empty list and no error, which marks the end of paging rather than a failure.
     */
    internal object EmptyResultAction : Function1<CompletionCallback, Unit> {
        override fun invoke(callback: CompletionCallback) {
            callback.onResult(emptyList(), null)
        }
    }

    companion object {
        fun onResponse(
            query: PinnedMessageListQuery,
            callback: CompletionCallback,
            response: ApiResult<JsonObject>
        ) {
            handleResponse(query, callback, response)
        }

        private fun handleResponse(
            query: PinnedMessageListQuery,
            callback: CompletionCallback,
            response: ApiResult<JsonObject>
        ) {
            // For example, {"next":"abc",...} stores "abc" and keeps hasNext true. A missing or
            // empty "next" stores "" and sets hasNext to false, so the following call gets an
            // empty list.
            if (response is ApiResult.Success) {
                val root: JsonObject = response.value
                synchronized(query) {
                    query.nextToken = root.getAsOrNull<String>("next") ?: ""
                    if (query.nextToken.isEmpty()) {
                        query.hasNext = false
                    }
                }
                // A missing array gives an empty page, and entries that are not JSON objects are
                // dropped.
                val pinnedJsonArray = root.getAsOrNull<JsonArray>("pinned_messages")
                    ?.mapNotNull { it.asTypeOrNull<JsonObject>() } ?: emptyList()

                val pinnedMessages = mutableListOf<PinnedMessage>()
                for (pinnedJson in pinnedJsonArray) {
                    // An entry without a "message" object passes an empty JsonObject to
                    // MessageFactory. When the factory returns null, continue skips that entry, so
                    // the page can be shorter than the array.
                    val messageJson = pinnedJson.getAsOrNull<JsonObject>("message") ?: JsonObject()
                    pinnedMessages.add(
                        PinnedMessage(
                            MessageFactory.createMessage(
                                query.context,
                                query.channelManager,
                                messageJson,
                                query.channelUrl,
                                query.channelType
                            ) ?: continue
                        )
                    )
                }
                // The flag is cleared only after the list is built, so a call made during parsing
                // is still rejected as in progress.
                synchronized(query) { query.loading = false }
                ThreadUtils.runOnThreadOption(callback) { it.onResult(pinnedMessages, null) }
            } else if (response is ApiResult.Failure) {
                // On failure the token and hasNext are left unchanged, so a later next call asks
                // for the same page again.
                synchronized(query) { query.loading = false }
                ThreadUtils.runOnThreadOption(callback) { it.onResult(null, response.e) }
            }
        }
    }

    init {
        channelType = params.channelType
        channelUrl = params.channelUrl
        payloadParams = params.messagePayloadParams
        includePollDetails = params.includePollDetails
        limit = params.limit
    }
}

// Converts the element to the requested type; logs and yields null when the conversion fails.
private inline fun <reified T : Any> JsonElement.asTypeOrNull(): T? =
    try {
        // The conversion is chosen by the requested class. Any class not listed here gives null
        // without logging.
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
        // Failed conversions are logged, except for JsonNull, so explicit JSON nulls produce null
        // silently.
        if (this !is JsonNull) {
            Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
        }
        null
    }

// Reads the value under the key as the requested type, or null when it is absent or of another kind.
private inline fun <reified T : Any> JsonObject.getAsOrNull(key: String): T? {
    // An absent key gives null. A JsonNull value falls through to the else branch and also gives
    // null.
    if (!has(key)) return null
    return try {
        // Primitives go through asTypeOrNull, which reads "next" as a String. Objects and arrays
        // are cast directly, and a failed cast is caught, logged through Logger.d and turned into
        // null.
        when (this[key]) {
            is JsonPrimitive -> this[key].asTypeOrNull<T>()
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}
