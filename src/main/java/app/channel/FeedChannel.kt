package app.channel

import app.channel2.ChannelEventHandler
import channel.GroupChannelParams
import app.member2.ChatMemberItem
import app.member2.MemberState
import app.message.MessageOperations
import app.query.MessageListParams
import app.response.ChatFacade
import app.util.ApiResult
import app.util.ThreadUtils
import chat.handler.ChannelResultHandler
import chat.handler.CompletionHandler
import chat.handler.FeedChannelHandler
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import command.MarkAsReadRequest
import command.ReceiveSBCommand
import error.InvalidArgumentException
import error.SendbirdException
import logging.Logger
import messagecollection.NotificationGroupChannelHandler
import kotlin.concurrent.thread

/**
 * Wraps a GroupChannel built from the same JSON object. The setters, the createdAt, name and url
 * overrides, the public getters and update all route through groupChannel rather than through
 * BaseChannel fields.
 */
class FeedChannel internal constructor(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    messageManager: MessageOperations,
    obj: JsonObject,
) : BaseChannel(context, messageManager, channelManager, obj) {
    /**
     * Holds the state this class reads and writes. It is built from the same obj given to the
     * BaseChannel constructor, so both start from one JSON snapshot.
     */
    internal val groupChannel = GroupChannel(context, channelManager, messageManager, obj)

    companion object {

        // Builds a new instance from this channel's toJson() output, reusing its context,
        // channelManager and messageManager. The copy is rebuilt from JSON and is not a reference
        // to the same object.
        @JvmStatic
        fun clone(channel: FeedChannel): FeedChannel = FeedChannel(
            context = channel.context,
            channelManager = channel.channelManager,
            messageManager = channel.messageManager,
            obj = channel.toJson(),
        )

        // Rejects an empty URL on the caller's path without starting a thread. Otherwise it
        // resolves the channel on a new thread and reports exactly one of channel or error through
        // the callback. Example: the cache holds a dirty FeedChannel and the server fails, so the
        // callback gets that cached channel with a null error. If the cache holds no FeedChannel,
        // the server failure is passed on instead.
        @JvmStatic
        fun getChannel(channelUrl: String, callback: ChannelResultHandler?) {
            val channelManager = ChatFacade.sendbirdChatMain.channelManager
            if (channelUrl.isEmpty()) {
                val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                Logger.w(e.message)
                ThreadUtils.runOnThreadOption(callback) { it.onResult(null, e) }
            } else {
                thread {
                    // a clean cached channel is returned directly, a dirty one only when the server fails
                    val useCache = true
                    val channel = try {
                        if (channelUrl.isEmpty()) {
                            val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                            Logger.w(e.message)
                            throw e
                        }
                        val channelFromCache = channelManager.channelCacheManager.getChannelFromCache(channelUrl)
                        // A cached entry of another channel type is treated like a miss: it is
                        // neither returned here nor used as the fallback below.
                        if (useCache && channelFromCache is FeedChannel && !channelFromCache.isDirty) {
                            Logger.dev("fetching channel from cache: ${channelFromCache.url}")
                            channelFromCache
                        } else {
                            val request = GroupChannelParams(channelUrl, false)
                            Logger.dev("fetching channel from api: $channelUrl")
                            // get() waits for the request result on this worker thread before the
                            // when branches run.
                            when (val response = channelManager.requestQueue.send(request).get()) {
                                is ApiResult.Success -> {
                                    Logger.dev("return from remote")
                                    val value = response.value as JsonObject
                                    // The server JSON goes through the cache manager's
                                    // createChannel with type FEED, and that result is what the
                                    // callback receives.
                                    channelManager.channelCacheManager.createChannel(ChannelType.FEED, value, false, true) as FeedChannel
                                }

                                is ApiResult.Failure -> {
                                    // Falls back to the cached FeedChannel only when one exists.
                                    // With no usable cache entry, the server error propagates to
                                    // the catch.
                                    if (!useCache || channelFromCache !is FeedChannel) {
                                        throw response.e
                                    }
                                    Logger.dev("remote failed. return dirty cache ${channelFromCache.url}")
                                    channelFromCache
                                }
                            }
                        }
                    } catch (e: SendbirdException) {
                        ThreadUtils.runOnThreadOption(callback) { it.onResult(null, e) }
                        // Returning here keeps the success callback below from also firing after
                        // an error.
                        return@thread
                    }
                    ThreadUtils.runOnThreadOption(callback) { it.onResult(channel, null) }
                }
            }
        }

        // Completes markAsRead. On success it optionally updates the current user's read receipt
        // from the command's "ts" field, then possibly clears unread counts and notifies
        // listeners, and finally calls the handler with null. On failure it only passes the error
        // to the handler.
        private fun handleMarkAsReadResponse(channel: FeedChannel, handler: CompletionHandler?, broadcast: Boolean, response: ApiResult<*>) {
            when (response) {
                is ApiResult.Success -> {
                    val currentUser = channel.context.currentUser
                    val groupChannel = channel.groupChannel
                    // With no current user, the read-receipt update is skipped, but the unread
                    // reset below still runs.
                    if (currentUser != null) {
                        val json = (response.value as ReceiveSBCommand).json
                        // Resolves "ts" to a Long or null. A numeric primitive yields its long
                        // value. A non-numeric primitive logs and yields null. A JsonObject or
                        // JsonArray fails the cast to Long, and the outer catch turns that into
                        // null. A missing key or any other element type also yields null.
                        val number =
                            if (json.has("ts")) {
                                try {
                                    when (json.get("ts")) {
                                        is JsonPrimitive -> {
                                            val element = json.get("ts")
                                            try {
                                                element.asLong
                                            } catch (e: Exception) {
                                                if (element !is JsonNull) {
                                                    Logger.dev("Json parse expected : ${Long::class.simpleName}, actual: $element")
                                                }
                                                null
                                            }
                                        }

                                        is JsonObject, is JsonArray -> {
                                            json.get("ts") as Long
                                        }

                                        else -> null
                                    }
                                } catch (e: Exception) {
                                    Logger.debug(e)
                                    null
                                }
                            } else {
                                null
                            }
                        // With no usable timestamp, the read receipt stays unchanged.
                        if (number != null) {
                            groupChannel.updateReadReceipt(currentUser.userId, number)
                        }
                    }

                    Logger.dev("unreadMessageCount: ${groupChannel.unreadMessageCount}, broadcast: $broadcast")
                    // Example: unreadMessageCount 3 with broadcast false resets both counts,
                    // upserts the cache and notifies listeners. Count 0 with broadcast false skips
                    // all three, yet the handler still gets null.
                    if (groupChannel.unreadMessageCount > 0 || broadcast) {
                        groupChannel.unreadMessageCount = 0
                        groupChannel.unreadMentionCount = 0
                        // The FeedChannel itself, not its groupChannel, is what gets upserted and
                        // what listeners receive in onChannelChanged.
                        groupChannel.channelManager.channelCacheManager.upsertChannel(channel, true)
                        groupChannel.channelManager.broadcast {
                            it.onChannelChanged(channel)
                        }
                    }
                    ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
                }

                is ApiResult.Failure -> {
                    ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
                }
            }
        }
    }

    /**
     * Setters write only into groupChannel, which is also where the overridden getters read from,
     * so a set value is visible through createdAt, name and url.
     */
    override fun setCreatedAt(createdAt: Long) {
        groupChannel.setCreatedAt(createdAt)
    }

    override fun setName(value: String) {
        groupChannel.setName(value)
    }

    override fun setUrl(value: String) {
        groupChannel.setUrl(value)
    }

    /**
     * Hands the caller's params to the collection as messageListParams.copy(). startingPoint
     * defaults to Long.MAX_VALUE and handler to null.
     */
    internal fun createNotificationCollection(
        messageListParams: MessageListParams,
        startingPoint: Long = Long.MAX_VALUE,
        handler: FeedChannelHandler? = null,
    ): NotificationGroupChannelHandler =
        ChatFacade.sendbirdChatMain.createNotificationCollection(this, messageListParams.copy(), startingPoint, handler)

    override val createdAt: Long get() = groupChannel.createdAt

    fun getLastMessage() = groupChannel.lastMessage

    fun getMemberCount(): Int = groupChannel.memberCount

    fun getMembers(): List<ChatMemberItem> = groupChannel.members

    fun getMyLastRead(): Long = groupChannel.myLastRead

    fun getMyMemberState(): MemberState = groupChannel.myMemberState

    override val name: String get() = groupChannel.name

    fun getUnreadMessageCount() = groupChannel.unreadMessageCount

    override val url: String get() = groupChannel.url

    /**
     * Public entry uses broadcast false, so listeners hear of the read only when the unread count
     * was above zero.
     */
    fun markAsRead(handler: CompletionHandler?) = markAsRead(false, handler)

    /**
     * Sends MarkAsReadRequest for this channel's url. The response is handled asynchronously by
     * handleMarkAsReadResponse, which also invokes the handler.
     */
    internal fun markAsRead(broadcast: Boolean, handler: CompletionHandler?) {
        Logger.debug("markAsRead")
        val request = MarkAsReadRequest(url)
        context.requestQueue.send(true, request) { response ->
            handleMarkAsReadResponse(this, handler, broadcast, response)
        }
    }

    fun refresh(handler: CompletionHandler?) {
        // Reads url once into a local, so the emptiness checks and the request all use the same
        // value.
        val url = url
        if (url.isEmpty()) {
            val e = InvalidArgumentException("channelUrl shouldn't be empty.")
            Logger.w(e.message)
            ThreadUtils.runOnThreadOption(handler) { it.onResult(e) }
        } else {
            thread {
                // refresh always asks the server
                val useCache = false
                // Success creates the channel through the cache manager and discards the returned
                // object. The handler only learns success or failure, never a channel.
                try {
                    if (url.isEmpty()) {
                        val e = InvalidArgumentException("channelUrl shouldn't be empty.")
                        Logger.w(e.message)
                        throw e
                    }
                    val channelFromCache = channelManager.channelCacheManager.getChannelFromCache(url)
                    if (useCache && channelFromCache is BaseChannel && !channelFromCache.isDirty) {
                        Logger.dev("fetching channel from cache: ${channelFromCache.url}")
                    } else {
                        val request = GroupChannelParams(url, false)
                        Logger.dev("fetching channel from api: $url")
                        when (val response = channelManager.requestQueue.send(request).get()) {
                            is ApiResult.Success -> {
                                Logger.dev("return from remote")
                                val value = response.value as JsonObject
                                channelManager.channelCacheManager.createChannel(ChannelType.FEED, value, false, true) as BaseChannel
                            }

                            is ApiResult.Failure -> {
                                // useCache is false here, so this condition holds on every
                                // failure, and the server error always reaches the handler with no
                                // cache fallback.
                                if (!useCache || channelFromCache !is BaseChannel) {
                                    throw response.e
                                }
                                Logger.dev("remote failed. return dirty cache ${channelFromCache.url}")
                            }
                        }
                    }
                } catch (e: SendbirdException) {
                    ThreadUtils.runOnThreadOption(handler) { it.onResult(e) }
                    return@thread
                }
                ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
            }
        }
    }

    /**
     * Synchronized so that serialization of this instance runs one call at a time.
     */
    @Synchronized
    override fun toJson(obj: JsonObject): JsonObject {
        groupChannel.toJson(obj)
        // Added after groupChannel.toJson, so any channel_type that call wrote is replaced with
        // the FEED value. This makes clone() rebuild the copy from JSON typed as a feed channel.
        obj.addProperty("channel_type", ChannelType.FEED.value)
        return obj
    }

    /**
     * Combines the group channel's summary with BaseChannel's summary.
     */
    override fun summarizedToString(): String = "FeedChannel(groupChannel=${groupChannel.summarizedToString()} " + super.summarizedToString()

    override fun toString(): String = "FeedChannel(groupChannel=$groupChannel) ${super.toString()}"

    /**
     * Applies the JSON update to groupChannel only, which is where the delegated getters read
     * from.
     */
    override fun update(obj: JsonObject) {
        groupChannel.update(obj)
    }

    /**
     * Instance form of the static clone: same managers, and state rebuilt from toJson().
     */
    fun clone(): FeedChannel = FeedChannel(
        context = context,
        channelManager = channelManager,
        messageManager = messageManager,
        obj = toJson(),
    )
}
