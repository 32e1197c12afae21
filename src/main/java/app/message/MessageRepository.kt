/*
 * Loads message lists for one channel, from the local cache or the server, and keeps the cache's
 * chunk records in step with what the server returns. The public load methods clone the shared
 * params with one direction zeroed. They then go through loadMessages, which serves from cache
 * only when the cached chunk covers the timestamp and fills each requested side. Otherwise
 * loadMessagesWithoutCache fetches from the server, upserts the result and hands a MessageChunk to
 * the sync manager when the server reports it contiguous. checkHugeGap sends one blocking gap
 * request and parses its JSON by hand. Message and poll change logs each run on their own
 * single-thread executor, and each kind keeps at most one current sync request, which is disposed
 * when it is replaced or on dispose.
 */
package app.message

import app.channel.BaseChannel
import app.channel.eitherGroupOrFeed
import app.channel2.ChannelEventHandler
import app.channelcache.GapCheckResult
import app.channelcache.MessageUpsertResult
import app.message.request.HugeGapMessageListRequest
import app.net.AuthTokenProvider
import app.query.GapCheckParams
import app.query.MessageChangeLogsParams
import app.query.MessageListParams
import app.query.cloneIncludingAllPayload
import app.query.limitString
import app.sync.MessageChangeLogsResult
import app.sync.MessageChangeLogsSync
import app.sync.PollChangeLogsResult
import app.sync.PollChangeLogsSync
import app.sync.SyncTrigger
import app.sync.FetchedChunksTrigger
import app.util.ExecutorFactory
import app.util.submitIfEnabled
import app.util.TokenOrTimestamp
import app.util.ApiResult
import chat.main.ChatSession
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MessageFactory
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.SendbirdException
import logging.Logger

internal class MessageRepository(
    private val context: ChatSession,
    private val channel: BaseChannel,
    private val params: MessageListParams,
    private val channelManager: ChannelEventHandler,
    private val messageManager: MessageOperations
) {
    /**
     * Single-threaded, so change-log tasks of the same kind run one after another in submission
     * order.
     */
    private val messageChangeLogExecutor = ExecutorFactory.newSingleThreadExecutor("mr-mcle")
    private val pollChangeLogExecutor = ExecutorFactory.newSingleThreadExecutor("mr-pcle")
    /**
     * Current sync requests; replaced only through the setters, which dispose the previous one
     * first.
     */
    private var messageChangeLogRequest: MessageChangeLogsSync? = null
    private var pollChangeLogRequest: PollChangeLogsSync? = null

    /**
     * Wraps the chunks in a FETCH trigger for this repository's channel and hands them to the
     * channel cache's message sync manager.
     */
    private fun runMessageSync(chunks: List<MessageChunk>) {
        channelManager.channelCacheManager.messageSyncManager.run(
            FetchedChunksTrigger(channel, SyncTrigger.FETCH, chunks)
        )
    }

    private fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): MessageSyncResult {
        Logger.dev(">> MessageRepository::loadMessages()")
        // A null chunk makes the condition below false, so the cache path is skipped and the
        // server is asked.
        val chunkOfChannel = channel.eitherGroupOrFeed { it.messageChunk }
        if (context.useLocalCache && chunkOfChannel?.contains(ts) == true) {
            // Cached messages could be fewer than the requested limits.
            val messagesCache = loadMessagesFromCache(ts, channel, params)
            Logger.debug(">> MessageRepository::loadMessages(). messageFromCache: " + messagesCache.size)
            // The cached list is only trusted if the chunk covers it; after that, each requested
            // direction must be filled as well.
            var contiguous = chunkOfChannel.contains(messagesCache)
            if (contiguous) {
                // E.g. nextResultSize 20 with only 12 cached messages newer than ts makes
                // contiguous false and forces a server fetch; messages whose createdAt equals ts
                // count toward neither side.
                if (params.nextResultSize > 0 &&
                    messagesCache.count { it.createdAt > ts } < params.nextResultSize
                ) {
                    contiguous = false
                    Logger.debug(">> MessageRepository::loadMessages(). message in chunk less than limit.")
                }

                if (params.previousResultSize > 0 &&
                    messagesCache.count { it.createdAt < ts } < params.previousResultSize
                ) {
                    contiguous = false
                    Logger.dev(">> MessageRepository::loadMessages(). prev message in chunk less than limit.")
                }

                if (contiguous) {
                    Logger.debug(">> MessageRepository::loadMessages() cache hit!")
                    return MessageSyncResult(fromCache = true,
                        messages = messagesCache
                    )
                }
            }
        }

        // Reached on any cache miss, including when the cache is off or ts lies outside the chunk.
        var messages: MessageSyncResult
        try {
            messages = this.loadMessagesWithoutCache(channel, ts, params)
            Logger.debug("++ loadMessagesWithoutCache result size : " + messages.messages.size)
        } catch (e: Exception) {
            // fall back on local cache if the request failed.
            if (!context.useLocalCache) {
                throw e
            }

            messages = MessageSyncResult(
                fromCache = true,
                messages = loadMessagesFromCache(ts, channel, params)
            )
            Logger.debug("++ loadMessagesFromCache result size : " + messages.messages.size)
        }

        return messages
    }

    private fun loadMessagesFromCache(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage> {
        Logger.debug(">> MessageRepository::loadMessagesFromCache()")
        // With the cache off, returns an empty list without touching the cache manager.
        if (!context.useLocalCache) {
            return emptyList()
        }

        // Messages loaded from cache are previous (if previousResultSize > 0) and next (if nextResultSize > 0)
        // messages depending on the params passed
        return channelManager.channelCacheManager.loadMessages(
            ts = ts,
            channel = channel,
            params = params
        ).also {
            Logger.debug(">> MessageRepository::loadMessagesFromCache(). list: ${it.size}")
            // Applies the params' payload filter to each returned message in place before the list
            // is returned.
            filterMessagePayloads(params, it)
        }
    }

    private fun loadMessagesWithoutCache(
        channel: BaseChannel,
        ts: Long,
        originalParams: MessageListParams
    ): MessageSyncResult {
        Logger.debug(">> MessageRepository::loadMessagesWithoutCache(). ts: $ts")
        // With the cache on, the request asks for all payload so the upserted copies are complete;
        // the caller's own filter is applied afterwards with originalParams.
        val loadParams = if (context.useLocalCache) {
            originalParams.cloneIncludingAllPayload()
        } else {
            originalParams
        }

        val chunkOfGroupChannel = channel.eitherGroupOrFeed { it.messageChunk }
        // The request includes ts itself when the chunk already covers ts or when both directions
        // are requested.
        val fetchBothDirection = loadParams.nextResultSize > 0 && loadParams.previousResultSize > 0
        val isInclusive = chunkOfGroupChannel?.contains(ts) == true || fetchBothDirection

        val (messages, contiguous) = messageManager.getMessagesBlocking(
            channel, TokenOrTimestamp.Right(ts), loadParams, isInclusive
        )

        Logger.dev("loadParam: ${loadParams.limitString()}. continuous: $contiguous")
        if (contiguous) {
            // True when previous messages were requested and the whole returned list is shorter
            // than previousResultSize; e.g. previousResultSize 30 with 12 messages gives true.
            val hasMorePrev = loadParams.previousResultSize > 0 && messages.size < loadParams.previousResultSize
            // MessageChunk.from can return null, in which case no sync runs.
            MessageChunk.from(messages, hasMorePrev)?.let {
                runMessageSync(listOf(it))
            }
        } else {
            // Non-contiguous results create no chunk; skipCacheUpdate does nothing.
            skipCacheUpdate(ts, loadParams)
        }

        Logger.debug(">> MessageRepository::loadMessagesWithoutCache. messages: ${messages.size}")
        // Upserts only a non-empty list; the second element of the returned pair is the
        // per-message result list passed back to the caller.
        val upsertResults = if (messages.isNotEmpty()) {
            channelManager.channelCacheManager.upsertMessages(channel, messages).second
        } else {
            emptyList()
        }
        Logger.debug(">> MessageRepository::loadMessagesWithoutCache. upsertResults: ${upsertResults.size}")

        // Runs after the upsert and uses the caller's params, not loadParams.
        filterMessagePayloads(originalParams, messages)

        return MessageSyncResult(false, messages, upsertResults)
    }

    private fun loadNext(ts: Long, withoutCache: Boolean, resultSize: Int): MessageSyncResult {
        Logger.debug(">> MessageRepository::loadNext()")
        // The clone keeps the shared params unchanged; only messages at or after ts are asked for.
        val paramsClone = params.clone().apply {
            previousResultSize = 0
            inclusive = true
            nextResultSize = resultSize
        }
        // If withoutCache is set or the cache is off, the call goes straight to the server, with
        // no cache fallback on failure.
        return if (context.useLocalCache && !withoutCache) {
            loadMessages(ts, channel, paramsClone)
        } else {
            loadMessagesWithoutCache(channel, ts, paramsClone)
        }
    }

    private fun loadPrevious(ts: Long, withoutCache: Boolean, resultSize: Int): MessageSyncResult {
        Logger.debug(">> MessageRepository::loadPrevious()")
        // Mirror of loadNext: only messages at or before ts, with the shared params left
        // unchanged.
        val paramsClone = params.clone().apply {
            nextResultSize = 0
            inclusive = true
            previousResultSize = resultSize
        }
        return if (context.useLocalCache && !withoutCache) {
            loadMessages(ts, channel, paramsClone)
        } else {
            loadMessagesWithoutCache(channel, ts, paramsClone)
        }
    }

    /**
     * Reshapes a change-log result for these params and passes it to the callback; with a null
     * callback the result is dropped.
     */
    private fun handleMessageChangeLogs(
        result: MessageChangeLogsResult,
        callback: MessageChangeLogCallback?
    ) {
        Logger.debug("++ updatedMessages size=${result.updatedMessages.size}, deletedMessageIds size=${result.deletedMessageIds.size}, token=${result.token}")

        // Split updated messages by whether they belong to these params
        val updatedMessages = ArrayList<BaseMessage>()
        val messagesOfOtherRoutes = ArrayList<BaseMessage>()
        // E.g. 5 updated messages of which 2 fail belongsTo give 3 updates, and deletedMessageIds
        // grows by those 2 IDs, so the receiver removes them instead of updating them.
        result.updatedMessages.forEach {
            if (params.belongsTo(it)) {
                updatedMessages.add(it)
            } else {
                messagesOfOtherRoutes.add(it)
            }
        }

        // Updated messages that don't belong to these params are reported as deleted
        val deletedMessageIds = result.deletedMessageIds + messagesOfOtherRoutes.map { it.messageId }

        // Only the kept updates are filtered; result.copy keeps the other fields, such as the
        // token.
        filterMessagePayloads(params, updatedMessages)

        // Success goes out as Left; a SendbirdException from the run goes out as Right in
        // requestMessageChangeLogs.
        callback?.onResult(
            TokenOrTimestamp.Left(
                result.copy(
                    updatedMessages = updatedMessages,
                    deletedMessageIds = deletedMessageIds
                )
            )
        )
    }

    private fun handlePollChangeLogResult(callback: PollChangeLogCallback?, result: PollChangeLogsResult) {
        Logger.debug("++ updatedPolls size=${result.updatedPolls.size}, deletedPollIds size=${result.deletedPollIds.size}, token=${result.token}")
        callback?.onResult(TokenOrTimestamp.Left(result))
    }

    /**
     * Disposing before replacing keeps at most one live request of this kind.
     */
    private fun setMessageChangeLogRequest(request: MessageChangeLogsSync?) {
        messageChangeLogRequest?.dispose()
        messageChangeLogRequest = request
    }

    private fun setPollChangeLogRequest(request: PollChangeLogsSync?) {
        pollChangeLogRequest?.dispose()
        pollChangeLogRequest = request
    }

    /**
     * Does nothing; both parameters are ignored.
     */
    @Suppress("unused_parameter")
    private fun skipCacheUpdate(ts: Long, params: MessageListParams) {
        // no op
    }

    // Reads the value under key; null if it is missing or not of the expected type.
    private inline fun <reified T> JsonObject.getOrNull(key: String, convert: (JsonPrimitive) -> T): T? {
        // A missing key gives null before any conversion is tried.
        if (!has(key)) {
            return null
        }
        return try {
            // Primitives go through convert, and a convert that throws is logged and gives null;
            // objects and arrays are cast to T directly; anything else, such as JsonNull, gives
            // null.
            when (val element = get(key)) {
                is JsonPrimitive -> try {
                    convert(element)
                } catch (e: Exception) {
                    Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + element)
                    null
                }
                is JsonObject, is JsonArray -> element as T
                else -> null
            }
        } catch (e: Exception) {
            Logger.debug(e)
            null
        }
    }

    /**
     * Checks whether a huge gap occurred and loads the messages around it.
     * @param hugeGapParams params of the gap check request
     * @return true with no result if a huge gap occurred or the result is invalid, otherwise false with the loaded messages.
     */
    @Throws(SendbirdException::class)
    fun checkHugeGap(hugeGapParams: GapCheckParams): Pair<Boolean, GapCheckResult?> {
        Logger.debug(">> MessageRepository::checkHugeGap(). params: $hugeGapParams")
        // Same rule as loadMessagesWithoutCache: full payload when the cache is on, and the
        // params' own filter is applied to the results further down.
        val messageListParamsForRequest = if (context.useLocalCache) {
            params.cloneIncludingAllPayload()
        } else {
            params
        }
        val request = HugeGapMessageListRequest(
            messageListParams = messageListParamsForRequest,
            hugeGapParams = hugeGapParams,
            checkingContinuousMessages = context.useLocalCache,
            currentUser = context.currentUser
        )
        // get() blocks the calling thread until the queued request finishes.
        val response = context.requestQueue.send(request).get()

        if (response is ApiResult.Success) {
            val json = response.value
            // A missing or non-boolean is_huge_gap counts as no huge gap.
            val hugeGap = json.getOrNull<Boolean>("is_huge_gap") { it.asBoolean }

            if (hugeGap == true) {
                return true to null
            }

            // Array elements that are not objects are dropped, with JsonNull dropped silently and
            // others logged; a missing array gives an empty list.
            val prevMessages =
                json.getOrNull<JsonArray>("prev_messages") { it.asJsonArray }?.mapNotNull {
                    try {
                        it.asJsonObject
                    } catch (e: Exception) {
                        if (it !is JsonNull) {
                            Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + it)
                        }
                        null
                    }
                } ?: listOf()
            // Elements the factory cannot turn into a message (null) are dropped.
            val prevMessageList = prevMessages.mapNotNull {
                MessageFactory.createMessage(context, channelManager, it, channel.url, channel.channelType)
            }

            val nextMessages =
                json.getOrNull<JsonArray>("next_messages") { it.asJsonArray }?.mapNotNull {
                    try {
                        it.asJsonObject
                    } catch (e: Exception) {
                        if (it !is JsonNull) {
                            Logger.dev("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + it)
                        }
                        null
                    }
                } ?: listOf()
            val nextMessageList = nextMessages.mapNotNull {
                MessageFactory.createMessage(context, channelManager, it, channel.url, channel.channelType)
            }

            // Missing has-more flags default to false.
            val prevHasMore = json.getOrNull<Boolean>("prev_hasmore") { it.asBoolean } ?: false
            val nextHasMore = json.getOrNull<Boolean>("next_hasmore") { it.asBoolean } ?: false

            val upsertResults = mutableListOf<MessageUpsertResult>()
            // Upserts only when the channel supports the message cache; each side is upserted
            // separately and their results are joined.
            if (channel.isMessageCacheSupported) {
                if (prevMessageList.isNotEmpty()) {
                    upsertResults += channelManager.channelCacheManager.upsertMessages(channel, prevMessageList).second
                }
                if (nextMessageList.isNotEmpty()) {
                    upsertResults += channelManager.channelCacheManager.upsertMessages(channel, nextMessageList).second
                }
            }

            filterMessagePayloads(params, prevMessageList)
            filterMessagePayloads(params, nextMessageList)

            // Both contiguity flags are forced to false when the cache is off, so no chunk reaches
            // the sync manager.
            val prevContiguous = context.useLocalCache &&
                (json.getOrNull<Boolean>("is_continuous_prev_messages") { it.asBoolean } ?: false)
            val nextContiguous = context.useLocalCache &&
                (json.getOrNull<Boolean>("is_continuous_next_messages") { it.asBoolean } ?: false)
            Logger.dev("prevContinuous: $prevContiguous, nextContinuous: $nextContiguous")

            // Each contiguous side becomes its own chunk, and both chunks go to the sync manager
            // in one run.
            val chunks = mutableListOf<MessageChunk>()
            if (prevContiguous) {
                MessageChunk.from(prevMessageList)?.let {
                    chunks += it
                }
            }
            if (nextContiguous) {
                MessageChunk.from(nextMessageList)?.let {
                    chunks += it
                }
            }
            if (chunks.isNotEmpty()) {
                runMessageSync(chunks)
            } else {
                // With no chunk, this call does nothing.
                skipCacheUpdate(hugeGapParams.nextStartTs, messageListParamsForRequest)
            }

            return false to GapCheckResult(
                prevMessages = prevMessageList,
                nextMessages = nextMessageList,
                prevHasMore = prevHasMore,
                nextHasMore = nextHasMore,
                upsertResults = upsertResults,
                isPrevContinuous = prevContiguous,
                isNextContinuous = nextContiguous
            )
        } else if (response is ApiResult.Failure) {
            throw response.e
        }
        // Reached only when the response is neither Success nor Failure; reported the same way as
        // a huge gap.
        return true to null
    }

    /**
     * Stops both change-log flows: clears both requests and calls shutdownNow on both executors,
     * which interrupts running tasks and drops queued ones; the executors are final fields, so
     * they stay shut down.
     */
    fun dispose() {
        Logger.debug(">> MessageRepository::dispose()")
        messageChangeLogRequest?.dispose()
        setMessageChangeLogRequest(null)
        messageChangeLogExecutor.shutdownNow()
        pollChangeLogRequest?.dispose()
        setPollChangeLogRequest(null)
        pollChangeLogExecutor.shutdownNow()
    }

    /**
     * Receives Left with the result on success, or Right with the exception.
     */
    fun interface MessageChangeLogCallback {
        fun onResult(tokenOrTimestamp: TokenOrTimestamp<MessageChangeLogsResult, SendbirdException>)
    }

    fun interface PollChangeLogCallback {
        fun onResult(tokenOrTimestamp: TokenOrTimestamp<PollChangeLogsResult, SendbirdException>)
    }

    @Throws(Exception::class)
    fun loadNext(ts: Long): MessageSyncResult {
        Logger.debug(">> MessageRepository::loadNext()")
        // Uses the shared nextResultSize, and the cache when it is enabled.
        return loadNext(ts, false, params.nextResultSize)
    }

    fun loadNextFromCacheUntilEnd(ts: Long): MutableList<BaseMessage> {
        // Load next(forward) until end of chunk
        Logger.debug(">> MessageRepository::loadNextFromCacheByEnd() ts=$ts")
        val mergedMessages: MutableList<BaseMessage> = ArrayList()
        // This local ts moves forward as each page is read.
        var ts = ts
        while (true) {
            // Copy params to avoid mutating the shared ones
            val params = params.clone()
            params.previousResultSize = 0
            params.inclusive = true

            // Each pass reads only from the cache; with the cache off, the read gives an empty
            // list.
            val messagesList = loadMessagesFromCache(ts, channel, params)
            mergedMessages.addAll(messagesList)
            // E.g. nextResultSize 20: a page counting 20 moves ts to the last message's createdAt
            // and reads again, while a page counting 7 ends the loop.
            val count = params.countExceptSameTsMessages(messagesList, ts)
            if (messagesList.isNotEmpty()) {
                // The next read starts inclusively at the createdAt of the last element of this
                // page.
                ts = messagesList[messagesList.size - 1].createdAt
            }
            if (count < params.nextResultSize) {
                break
            }
        }

        return mergedMessages
    }

    @Throws(Exception::class)
    fun loadNextWithoutCache(ts: Long, resultSize: Int): MessageSyncResult {
        Logger.debug(">> MessageRepository::loadNextWithoutCache()")
        // Server only, with a caller-given page size in place of the shared one.
        return loadNext(ts, true, resultSize)
    }

    @Throws(Exception::class)
    fun loadPrevious(ts: Long): MessageSyncResult {
        Logger.debug(">> MessageRepository::loadPrevious()")
        return loadPrevious(ts, false, params.previousResultSize)
    }

    fun loadPreviousAndNextFromCache(ts: Long): List<BaseMessage> {
        Logger.debug(">> MessageRepository::loadPreviousAndNextFromCache()")
        // Uses the shared params as they are, both directions, and makes no server call.
        return loadMessagesFromCache(ts, channel, params)
    }

    @Throws(Exception::class)
    fun loadPreviousAndNextWithoutCache(ts: Long): MessageSyncResult {
        Logger.debug(">> MessageRepository::loadPreviousAndNextWithoutCache()")
        // Both directions from the server with the shared params; contiguous results update the
        // cache chunks.
        return loadMessagesWithoutCache(channel, ts, params)
    }

    @Throws(Exception::class)
    fun loadPreviousWithoutCache(ts: Long, resultSize: Int): MessageSyncResult {
        Logger.debug(">> MessageRepository::loadPreviousWithoutCache()")
        return loadPrevious(ts, true, resultSize)
    }

    fun requestMessageChangeLogs(
        tokenDataSource: AuthTokenProvider,
        callback: MessageChangeLogCallback?
    ) {
        Logger.debug(">> MessageRepository::requestMessageChangeLogs()")
        // Replacing the request disposes the previous one first.
        setMessageChangeLogRequest(
            MessageChangeLogsSync(
                context,
                channelManager,
                channel,
                MessageChangeLogsParams.createMessageChangeLogsParamsWithoutFilter(params),
                tokenDataSource
            )
        )
        // The task reads messageChangeLogRequest when it runs, not when it is submitted, so it
        // runs whichever request is current then, or nothing if dispose has cleared it.
        messageChangeLogExecutor.submitIfEnabled {
            try {
                // Only SendbirdException is caught and passed to the callback; other exceptions
                // are not caught here.
                messageChangeLogRequest?.run { result -> handleMessageChangeLogs(result as MessageChangeLogsResult, callback) }
            } catch (e: SendbirdException) {
                Logger.dev(e)
                callback?.onResult(TokenOrTimestamp.Right(e))
            }
        }
    }

    fun requestPollChangeLogs(tokenDataSource: AuthTokenProvider, callback: PollChangeLogCallback?) {
        Logger.debug(">> MessageRepository::requestPollChangeLogs()")
        // Same replace-then-submit order as requestMessageChangeLogs, on the poll executor.
        setPollChangeLogRequest(PollChangeLogsSync(context, channelManager, channel, tokenDataSource))
        pollChangeLogExecutor.submitIfEnabled {
            try {
                pollChangeLogRequest?.run { result -> handlePollChangeLogResult(callback, result as PollChangeLogsResult) }
            } catch (e: SendbirdException) {
                Logger.dev(e)
                callback?.onResult(TokenOrTimestamp.Right(e))
            }
        }
    }

    companion object {
        /**
         * Mutates each message in place; the list itself is not changed.
         */
        private fun filterMessagePayloads(params: MessageListParams, messages: List<BaseMessage>) {
            for (message in messages) {
                message.filterMessagePayload(params.messagePayloadFilter)
            }
        }

    }
}
