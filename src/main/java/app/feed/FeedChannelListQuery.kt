/*
 * Pages through feed channels from the server. Each next call starts a background thread that runs
 * nextBlocking. That method sends a list request with the stored token, saves the returned "next"
 * token, and turns the returned channel objects into FeedChannel instances through the channel
 * cache. The caller's thread and that worker share loading, token and hasNext, so those fields are
 * changed under this object's lock. Calls must go one at a time: a next made while loading fails
 * with QueryInProgressException, and once hasNext is false, next returns an empty list.
 */
package app.feed

import app.channel.ChannelType
import app.channel.FeedChannel
import chat.main.ChatSession
import app.channel2.ChannelEventHandler
import error.QueryInProgressException
import error.SendbirdException
import logging.Logger
import app.query.PollListParams
import app.request.FeedChannelListRequest
import app.util.ApiResult
import app.util.ThreadUtils
import app.util.addIfNonNull
import app.util.getOrNull
import app.util.toTypedValue
import chat.handler.ChannelsResultCallback
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.concurrent.thread

class FeedChannelListQuery internal constructor(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    internal val params: PollListParams
) {
    private var loading: Boolean = false

    internal var token: String = ""
    var hasNext: Boolean = true
        internal set

    val includeEmpty: Boolean = params.includeEmpty
    val limit: Int = params.limit

    /**
     * A channel with no last message matches only when includeEmpty is set; every other channel
     * matches.
     */
    fun belongsTo(channel: FeedChannel): Boolean {
        if (!includeEmpty && channel.getLastMessage() == null) {
            Logger.dev("++ Channel's empty state doesn't match")
            return false
        }

        return true
    }

    /**
     * The token and hasNext carry over, so the copy resumes paging from the page this query has
     * reached.
     */
    internal fun copy(params: PollListParams = this.params): FeedChannelListQuery {
        return FeedChannelListQuery(
            context = context,
            channelManager = channelManager,
            params = params.copy()
        ).also {
            it.token = token
            it.hasNext = hasNext
        }
    }

    @get:Synchronized
    val isLoading: Boolean
        get() = loading

    @Synchronized
    fun next(callback: ChannelsResultCallback?) {
        if (loading) {
            ThreadUtils.runOnThreadOption(callback) { handler ->
                handler.onResult(null, QueryInProgressException().also { Logger.w(it.message) })
            }
            return
        }

        if (!hasNext) {
            ThreadUtils.runOnThreadOption(callback) { it.onResult(emptyList(), null) }
            return
        }

        // Set under the lock before the worker starts, so a concurrent next is rejected instead of
        // sending a second request.
        loading = true
        thread {
            val channels: List<FeedChannel>
            try {
                channels = nextBlocking()
                // Cleared before the callback is scheduled, so the callback may call next again
                // for the following page.
                synchronized(this) { loading = false }
            } catch (e: SendbirdException) {
                synchronized(this) { loading = false }
                ThreadUtils.runOnThreadOption(callback) { it.onResult(null, e) }
                return@thread
            }
            ThreadUtils.runOnThreadOption(callback) { it.onResult(channels, null) }
        }
    }

    @Throws(Exception::class)
    internal fun nextBlocking(): List<FeedChannel> {
        Logger.dev(">> FeedChannelListQuery::nextBlocking()")
        val future = context.requestQueue.send(
            FeedChannelListRequest(
                token = token,
                limit = limit,
                includeEmpty = includeEmpty,
                user = context.currentUser
            )
        )
        return when (val result = future.get()) {
            is ApiResult.Failure -> throw result.e
            is ApiResult.Success -> {
                val obj: JsonObject = result.value
                synchronized(this) {
                    // An absent or empty "next" marks the last page: token becomes "" and hasNext
                    // becomes false, so later next calls send no request.
                    this.token = (obj?.getOrNull<String>("next") ?: "").also {
                        if (it.isEmpty()) hasNext = false
                    }
                }
                val ts = obj.getOrNull<Long>("ts")
                // every channel object carries the response's timestamp
                val channelObjects = (obj.getOrNull<JsonArray>("channels")
                    ?.mapNotNull { it.toTypedValue<JsonObject>() }
                    ?: emptyList())
                    .onEach { it.addIfNonNull("ts", ts) }
                // Any object the cache does not return as a FeedChannel is dropped from the
                // result.
                channelManager.channelCacheManager
                    .createChannels(ChannelType.FEED, channelObjects, false, true)
                    .mapNotNull {
                        it as? FeedChannel
                    }
            }
        }
    }

    /**
     * Saves the paging state with its params, shaped like {"token": ..., "has_next": true,
     * "params": {...}}.
     */
    internal fun toJson(): JsonElement {
        val obj = JsonObject()

        obj.addProperty("token", token)
        obj.addProperty("has_next", hasNext)
        obj.add("params", params.toJson())
        return obj
    }
}
