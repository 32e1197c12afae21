/*
 * Pulls a channel's message history from the server in back-sync requests, walking backward or
 * forward from a timestamp and folding each page into a message chunk. runInDirection drives the
 * loop by calling syncOnce repeatedly. Each syncOnce fetches one page through loadMessages, which
 * retries, and fetchMessages, which parses the page and caches it, then decides whether another
 * page is needed. Every page is reported to the optional listener and merged into a running chunk,
 * whose oldest or latest timestamp anchors the next request. Subclasses supply copy and call
 * setListener and runInDirection.
 */
package app.sync

import app.channel.BaseChannel
import app.channel.eitherGroupOrFeed
import app.channel2.ChannelEventHandler
import app.connection.OkHttpType
import app.message.MessageChunk
import app.message.MessageSyncManager
import app.message.mergedOrNew
import app.message.request.MessageListRequest
import app.query.MessageListParams
import app.util.ApiResult
import app.util.HashCodeUtils
import app.util.TokenOrTimestamp
import chat.main.ChatSession
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.MessageFactory
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.SendbirdException
import java.util.concurrent.atomic.AtomicLong
import logging.LogCategory
import logging.Logger

/**
 * Each direction's bound is either Left(page count, where -1 means no count limit) or Right(target
 * timestamp, where -1L means that direction is skipped). The default Left(1) fetches a single page
 * per direction.
 */
internal abstract class MessageSync(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    val channel: BaseChannel,
    internal val startingTs: Long,
    internal val prevLoopCountOrTargetTs: TokenOrTimestamp<Int, Long> = TokenOrTimestamp.Left(1),
    internal val nextLoopCountOrTargetTs: TokenOrTimestamp<Int, Long> = TokenOrTimestamp.Left(1),
    internal val fetchLimit: Int = MessageSyncManager.messageSyncFetchLimit
) : BaseSync(context, channelManager), Comparable<MessageSync> {

    enum class Direction {
        PREV,
        NEXT
    }

    /**
     * Loop state for one direction. runInDirection replaces it with copy(ts = ...) on each pass,
     * and copy keeps the current loopCount, so the count accumulates across pages.
     */
    private data class MessageSyncData(
        val ts: Long,
        val direction: Direction,
        val maxLoopCountOrTargetTs: TokenOrTimestamp<Int, Long>,
        var loopCount: Int = 0
    )

    private var listener: ResultCallback? = null
    internal var customChannelUrl: String? = null

    /**
     * Counts failed attempts within the current loadMessages call and is reset to zero at the
     * start of each call.
     */
    private var retryCount = 0

    internal val createdAt = AtomicLong(System.currentTimeMillis())

    /**
     * Orders syncs by creation time, oldest first. This is independent of equals, which compares
     * only class and channel URL.
     */
    override fun compareTo(other: MessageSync): Int {
        return createdAt.get().compareTo(other.createdAt.get())
    }

    private fun waitBackSyncDelay() {
        // Blocks the calling thread for the configured back-sync delay between retry attempts.
        Thread.sleep(context.connectionConfig.backSyncApiDelayMs)
    }

    private fun loadMessages(
        channel: BaseChannel,
        ts: Long,
        params: MessageListParams
    ): List<BaseMessage> {
        Logger.devt(
            LogCategory.MESSAGE_SYNC,
            "loadMessages from $ts, limit=(${params.previousResultSize},${params.nextResultSize})"
        )
        // At most three fetch attempts are made. Failures one and two each wait and retry, and the
        // third failure rethrows the error. Session-expiration and token-revoked errors are
        // rethrown at once without waiting.
        retryCount = 0
        while (true) {
            val error = try {
                return fetchMessages(channel, ts, params)
            } catch (e: SendbirdException) {
                Logger.dev(e)
                e
            }
            if (error.isSessionExpirationError || error.isTokenRevoked) {
                throw error
            } else {
                retryCount += 1
                if (retryCount >= 3) {
                    Logger.devt(
                        LogCategory.MESSAGE_SYNC,
                        "exceeded max retry count when loading ts=$ts, limit=(${params.previousResultSize},${params.nextResultSize})."
                    )
                    throw error
                }
                waitBackSyncDelay()
            }
        }
    }

    private fun fetchMessages(
        channel: BaseChannel,
        ts: Long,
        params: MessageListParams
    ): List<BaseMessage> {
        // Targets customChannelUrl when it is set and channel.url otherwise. The request is
        // anchored at ts and sent with the BACK_SYNC connection type.
        val request = MessageListRequest(
            channel.isOpenChannel,
            customChannelUrl ?: channel.url,
            0L,
            TokenOrTimestamp.Right(ts),
            params,
            false,
            false,
            OkHttpType.BACK_SYNC
        )
        // A failed API result throws its exception. If that exception is a SendbirdException, the
        // retry loop in loadMessages catches it.
        val response = when (val iResult = sendRequest(request)) {
            is ApiResult.Success -> iResult.value as JsonObject
            is ApiResult.Failure -> throw iResult.e
        }
        // Tolerates a missing or oddly shaped "messages" field. Any value that cannot be used as
        // an array ends as null, through the inner or outer catch, and so yields an empty page
        // rather than an error.
        val messagesArray = if (response.has("messages")) {
            try {
                when (val messagesElem = response.get("messages")) {
                    is JsonArray -> messagesElem
                    is JsonObject -> messagesElem as JsonArray
                    is JsonPrimitive -> {
                        try {
                            messagesElem.asJsonArray
                        } catch (e: Exception) {
                            Logger.dev("Json parse expected : ${JsonArray::class.simpleName}, actual: $messagesElem")
                            null
                        }
                    }
                    else -> null
                }
            } catch (e: Exception) {
                Logger.d(e)
                null
            }
        } else {
            null
        }

        // Drops elements that are not JSON objects. A JsonNull is dropped silently, and any other
        // element is logged.
        val messages = messagesArray?.mapNotNull {
            try {
                it.asJsonObject
            } catch (e: Exception) {
                if (it !is JsonNull) Logger.dev("Json parse expected : ${JsonObject::class.simpleName}, actual: $it")
                null
            }
        } ?: emptyList()

        val messageList = mutableListOf<BaseMessage>()
        for (messageJson in messages) {
            // Skips entries for which the factory returns null, so the page may hold fewer
            // messages than the server sent.
            val message = MessageFactory.createMessage(context, channelManager, messageJson, channel.url, channel.channelType) ?: continue
            messageList.add(message)
        }

        // When the channel caches messages and the save fails, the whole page is reported as
        // empty. That empty page produces no new chunk in syncOnce.
        if (channel.isMessageCacheSupported && messageList.isNotEmpty()) {
            if (!channelManager.channelCacheManager.upsertMessagesAndNotify(channel, messageList)) {
                Logger.devt(LogCategory.MESSAGE_SYNC, "failed to save messages (${messageList.size}).")
                return emptyList()
            }
        }

        return messageList
    }

    private fun syncOnce(
        data: MessageSyncData,
        updateChannelChunk: Boolean
    ): MessageSyncResult {
        Logger.devt(LogCategory.MESSAGE_SYNC, "syncOnce: ${data}, updateChannelChunk: $updateChannelChunk")

        val params = MessageListParams.createMessageListParamsWithoutFilter(data.direction, fetchLimit)
        val messageList = loadMessages(channel, data.ts, params)

        Logger.devt(
            LogCategory.MESSAGE_SYNC,
            "limit: [${params.previousResultSize}, ${params.nextResultSize}], messages : ${messageList.size}." +
                    " [${messageList.firstOrNull()?.summarizedToString()} - ${messageList.lastOrNull()?.summarizedToString()}"
        )

        // A direction counts as having more data when the page filled that side's requested size.
        // For example, with previousResultSize 30, thirty messages older than ts make hasPrev
        // true, while twenty-nine make it false.
        val hasPrev = params.countLessThanTsMessages(messageList, data.ts) >= params.previousResultSize
        val hasNext = params.countGreaterThanTsMessages(messageList, data.ts) >= params.nextResultSize

        // The flag is true only when walking backward and the page came back short of the previous
        // quota.
        val newChunk = MessageChunk.from(messageList, data.direction == Direction.PREV && !hasPrev)
        // With updateChannelChunk set, a non-empty page is merged into the channel's stored chunk
        // first. The result is then the channel's chunk, not the single-page chunk.
        val chunk = if (updateChannelChunk) {
            if (messageList.isNotEmpty() && newChunk != null) {
                updateChannelChunk(newChunk)
            }
            channel.eitherGroupOrFeed { it.messageChunk }
        } else {
            newChunk
        }

        Logger.devt(
            LogCategory.MESSAGE_SYNC,
            "newChunk: ${newChunk}, updatedChunk: $chunk, updateChannelChunk: $updateChannelChunk"
        )

        // Continues only if the page was full in the travel direction and some chunk exists to
        // advance from.
        var runAgain: Boolean = when (data.direction) {
            Direction.PREV -> hasPrev
            Direction.NEXT -> hasNext
        } && chunk != null

        Logger.devt(LogCategory.MESSAGE_SYNC, "hasPrev: $hasPrev, hasNext: $hasNext, runAgain: $runAgain")

        // Left limits the number of pages. With Left(3), loopCount reaches 3 on the third page and
        // the loop stops, while Left(-1) never stops on count. Right stops once the channel's
        // stored chunk already covers the target timestamp.
        when (val loopCountOrTargetTs = data.maxLoopCountOrTargetTs) {
            is TokenOrTimestamp.Left -> {
                val loopCount = loopCountOrTargetTs.value
                data.loopCount += 1
                if (data.loopCount >= loopCount && loopCount != -1) {
                    runAgain = false
                }
            }
            is TokenOrTimestamp.Right -> {
                val targetTs = loopCountOrTargetTs.value
                channel.eitherGroupOrFeed { groupChannel ->
                    if (groupChannel.messageChunk?.contains(targetTs) == true) {
                        runAgain = false
                    }
                }
            }
        }

        // The reported continue flag also requires shouldContinueLoading, so a lifecycle or
        // cache-setting change ends the loop after the current page.
        val result = MessageSyncResult(data.direction, chunk, runAgain && shouldContinueLoading())
        Logger.devt(LogCategory.MESSAGE_SYNC, "run result : $result")
        return result
    }

    /**
     * Saves the channel to the cache only when updateMessageChunk reports that the stored chunk
     * changed.
     */
    private fun updateChannelChunk(newMessageChunk: MessageChunk) {
        channel.eitherGroupOrFeed { groupChannel ->
            Logger.devt(LogCategory.MESSAGE_SYNC, "currentChunk: ${groupChannel.messageChunk}, newMessageChunk: $newMessageChunk")
            if (groupChannel.updateMessageChunk(newMessageChunk)) {
                Logger.devt(LogCategory.MESSAGE_SYNC, "mergedChunk: ${groupChannel.messageChunk}")
                channelManager.channelCacheManager.upsertChannel(channel)
            }
        }
    }

    // returned chunk can be modified if other chunks were merged.
    protected fun runInDirection(
        direction: Direction,
        startingTs: Long,
        updateChannelChunk: Boolean = true
    ): MessageChunk? {
        // The fetch starts at the startingTs parameter, which may differ from the constructor's
        // startingTs field.
        val loopCountOrTargetTs = when (direction) {
            Direction.PREV -> prevLoopCountOrTargetTs
            Direction.NEXT -> nextLoopCountOrTargetTs
        }

        Logger.devt(LogCategory.MESSAGE_SYNC, "runInDirection: $direction. startingTs: $startingTs, loopCountOrTs: $loopCountOrTargetTs, updateChunk: $updateChannelChunk")
        // A target timestamp runs only when it lies beyond startingTs in the travel direction. For
        // example, with startingTs 1000 going PREV, a target of 400 runs, while 1500 or -1 returns
        // null without any request.
        if (loopCountOrTargetTs is TokenOrTimestamp.Right) {
            val targetTs = loopCountOrTargetTs.value
            val shouldRunSyncInPrevDirection = (direction == Direction.PREV) && (targetTs != -1L && targetTs < startingTs)
            val shouldRunSyncInNextDirection = (direction == Direction.NEXT) && (targetTs != -1L && targetTs > startingTs)
            if (!shouldRunSyncInPrevDirection && !shouldRunSyncInNextDirection) {
                return null
            }

            Logger.devt(LogCategory.MESSAGE_SYNC, "direction: $direction, startingTs: $startingTs, targetTs: $targetTs")
        }

        var data = MessageSyncData(startingTs, direction, loopCountOrTargetTs)
        var resultChunk: MessageChunk? = null

        do {
            Logger.devt(LogCategory.MESSAGE_SYNC, "syncData: $data")

            val syncResult = syncOnce(data, updateChannelChunk)
            Logger.devt(LogCategory.MESSAGE_SYNC, "syncResult: $syncResult")

            // The listener sees every page's result as it arrives, before that page is merged into
            // the accumulated chunk.
            listener?.onNext(syncResult)

            Logger.devt(LogCategory.MESSAGE_SYNC, "newChunk: ${syncResult.newMessageChunk}")

            // When merging yields no chunk, the loop ends early and returns the chunk accumulated
            // so far, which is null on the first pass.
            resultChunk = mergedOrNew(
                currentChunk = resultChunk,
                newChunk = syncResult.newMessageChunk
            ) ?: return resultChunk

            Logger.devt(LogCategory.MESSAGE_SYNC, "resultChunk: $resultChunk")

            // The next request is anchored at the edge of everything gathered so far, not at the
            // edge of the last page alone.
            val ts = when (direction) {
                Direction.PREV -> resultChunk.oldestTs
                Direction.NEXT -> resultChunk.latestTs
            }

            data = data.copy(ts = ts)
        } while (syncResult.runLoopAgain)

        return resultChunk
    }

    protected fun setListener(listener: ResultCallback?) {
        this.listener = listener
    }

    /**
     * Defaults copy every constructor value from this instance, so callers override only the
     * fields that change.
     */
    abstract fun copy(
        context: ChatSession = this.context,
        channelManager: ChannelEventHandler = this.channelManager,
        channel: BaseChannel = this.channel,
        startingTs: Long = this.startingTs,
        prevLoopCountOrTargetTs: TokenOrTimestamp<Int, Long> = this.prevLoopCountOrTargetTs,
        nextLoopCountOrTargetTs: TokenOrTimestamp<Int, Long> = this.nextLoopCountOrTargetTs,
        fetchLimit: Int = this.fetchLimit
    ): MessageSync

    /**
     * Two syncs of the same concrete class for the same channel URL are equal even when their
     * timestamps, bounds or fetch limits differ. hashCode uses the same URL so the two stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        return channel.url == (other as MessageSync).channel.url
    }

    override fun hashCode(): Int {
        return HashCodeUtils.generateHashCode(channel.url)
    }

    /**
     * Beyond the base lifecycle check, loading continues only while the local cache is enabled and
     * the channel supports message caching.
     */
    override fun shouldContinueLoading(): Boolean {
        Logger.devt(LogCategory.MESSAGE_SYNC, "lifeCycle: ${getLifeCycle()}, useCache: ${context.useLocalCache}, cacheSupported: ${channel.isMessageCacheSupported}")
        return super.shouldContinueLoading() && context.useLocalCache && channel.isMessageCacheSupported
    }

    /**
     * Uses the concrete class's simple name, or an empty string when the class has no simple name.
     */
    override fun getTag(): String = this::class.simpleName ?: ""

    override fun toString(): String {
        return "MessageSync(channel=${this.channel.url}, startingTs=$startingTs, loopCountOrTargetTs=[$prevLoopCountOrTargetTs, $nextLoopCountOrTargetTs], fetchLimit=$fetchLimit) ${super.toString()}"
    }
}
