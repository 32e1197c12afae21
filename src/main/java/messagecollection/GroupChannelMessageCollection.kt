/*
 * Keeps a group channel's message collection in step with poll changes, listener events and
 * channel fetches. The constructor hands everything to the base collection, then init subscribes a
 * listener under an id unique to this instance and restores the last poll token saved for the
 * channel URL. Live poll events are checked against the current channel and initialization, then
 * applied on the worker to the cached UserMessage and reported as updates. Changelog requests send
 * the stored token or the oldest cached poll updatedAt, and each successful result stores the new
 * token.
 */
package messagecollection

import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel2.ChannelEventListener
import app.channel2.ChannelEventHandler as ChannelManager
import app.channel2.DelegatingChannelListener
import app.channelcache.LocalCachePreferences
import app.channelcache.MessageUpsertResult
import chat.main.ChatSession
import com.sendbird.android.internal.stats.StatCollector
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.message.ThreadInfoUpdateEvent
import com.sendbird.android.message.UserMessage
import com.google.gson.JsonObject
import app.command.ApiRequest
import qe.EventDispatcher
import error.InvalidArgumentException
import error.SendbirdException
import channel.GroupChannelParams
import chat.handler.MessageCollectionHandler
import logging.Logger
import app.message.MessageOperations
import app.net.AuthTokenProvider
import app.openchannel.request.GetOpenChannelParams
import poll2.PollUpdateEvent
import poll2.PollVoteEvent
import app.query.MessageListParams
import app.request.channel.GetChannelRequest
import app.sync.PollChangeLogsResult
import kotlin.concurrent.thread
import app.util.ApiResult
import app.util.ExecutorUtils
import app.util.TokenOrTimestamp

internal class GroupChannelMessageCollection constructor(
    context: ChatSession,
    channelManager: ChannelManager,
    messageManager: MessageOperations,
    withEventDispatcher: (f: (EventDispatcher) -> Unit) -> Unit,
    userId: String,
    channel: GroupChannel,
    params: MessageListParams,
    timestampAnchor: Long,
    statCollector: StatCollector,
) : BaseMessageCollection(
    context,
    channelManager,
    messageManager,
    withEventDispatcher,
    userId,
    channel,
    params,
    timestampAnchor,
    statCollector,
) {
    /**
     * The setter mirrors every assignment into LocalCachePreferences: null removes the key,
     * anything else overwrites it, so the token outlives this instance for the same channel URL.
     */
    internal var lastSyncedPollToken: String? = null
        set(value) {
            field = value
            if (value == null) {
                LocalCachePreferences.remove(pollTokenPreferencesKey)
            } else {
                LocalCachePreferences.putString(pollTokenPreferencesKey, value)
            }
        }

    /**
     * identityHashCode makes the id differ per instance, and unregisterEventHandler unsubscribes
     * by this same id.
     */
    internal val messageCollectionGroupChannelHandlerId =
        "MESSAGE_COLLECTION_GROUP_CHANNEL_HANDLER_ID_${System.identityHashCode(this)}"

    /**
     * Keyed by channel URL only, so every collection on the same channel reads and writes one
     * stored token.
     */
    internal val pollTokenPreferencesKey =
        "LAST_SYNCED_POLL_TOKEN_${(_channel as GroupChannel).url}"

    val channel: GroupChannel
        get() = _channel as GroupChannel

    fun checkHugeGapAndFillGap() {

    }

    /**
     * Runs after the property initializers above it, so the handler id and preferences key are
     * already set when registerEventHandler and the token read use them. Assigning the read value
     * goes through the setter and writes it straight back, or removes the key if nothing was
     * stored.
     */
    init {
        registerEventHandler()

        lastSyncedPollToken = LocalCachePreferences.getString(pollTokenPreferencesKey)
    }

    /**
     * The getter yields null when the base handler is of another type. After disposal a non-null
     * handler is refused with a warning, while null is still accepted so the handler can be
     * cleared.
     */
    var messageCollectionHandler: MessageCollectionHandler?
        get() = _baseChannelMessageCollectionHandler as? MessageCollectionHandler
        set(handler) {
            if (handler != null && isDisposed()) {
                Logger.w("MessageCollectionHandler is not set because collection has been disposed")
            } else {
                _baseChannelMessageCollectionHandler = handler
            }
        }

    override fun registerEventHandler() {
        super.registerEventHandler()

        // The inner ChannelEventListener receives local-message and acknowledgement callbacks. The
        // outer overrides handle poll events and pass reaction and thread updates to
        // internalGroupChannelHandler.
        channelManager.subscribeInternal(
            messageCollectionGroupChannelHandlerId,
            object : DelegatingChannelListener(
                object : ChannelEventListener {
                    override fun onLocalMessageCancelled(canceledMessage: BaseMessage) {
                        onMessageCanceled(canceledMessage)
                    }

                    override fun onLocalMessageUpserted(upsertResult: MessageUpsertResult) {
                        handleLocalMessageUpserted(upsertResult)
                    }

                    override fun onMessageOffsetTimestampChanged(channel: BaseChannel) {
                        this@GroupChannelMessageCollection.onMessageOffsetTimestampChanged(channel)
                    }

                    override fun onMessageUpdateAckReceived(channel: BaseChannel, message: BaseMessage) {
                        onMessageUpdated(channel, message)
                    }

                    // A vote acknowledgement takes the same path as a pushed vote in onPollVoted,
                    // so both are guarded and applied identically.
                    override fun onPollVoteAckReceived(channel: GroupChannel, event: PollVoteEvent) {
                        handlePollVote(channel, event)
                    }
                }
            ) {
                override fun onPollUpdated(channel: GroupChannel, pollUpdateEvent: PollUpdateEvent) {
                    handlePollUpdate(channel, pollUpdateEvent)
                }

                override fun onPollVoted(channel: GroupChannel, pollVoteEvent: PollVoteEvent) {
                    handlePollVote(channel, pollVoteEvent)
                }

                // Overridden with an empty body, so received messages get no handling from this
                // listener.
                override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                    //ignore this callback
                }

                override fun onReactionUpdated(
                    channel: BaseChannel,
                    reactionEvent: ReactionEvent,
                ) {
                    internalGroupChannelHandler.onReactionUpdated(channel, reactionEvent)
                }

                override fun onThreadInfoUpdated(
                    channel: BaseChannel,
                    threadInfoUpdateEvent: ThreadInfoUpdateEvent,
                ) {
                    internalGroupChannelHandler.onThreadInfoUpdated(channel, threadInfoUpdateEvent)
                }
            }
        )
    }

    override fun requestChangeLogs() {
        super.requestChangeLogs()

        // The provider supplies the stored token first and a fallback timestamp for when none is
        // used. Results are applied through applyPollChangeLogResult.
        repository.requestPollChangeLogs(object : AuthTokenProvider {
            override fun getToken(): String? = lastSyncedPollToken

            // Example: cached polls with updatedAt 500 and 300, plus a UserMessage without a poll,
            // give 300. With no polls in the cache the result is null.
            override fun getDefaultTimestamp(): Long? {
                    val cachedMessages = cachedMessages
                    // 캐시된 메시지 중 UserMessage 만 필터링하고 해당 메시지가 갖고있는 Poll 에서 updatedAt 얻은 다음 최소값을 구함
                    return cachedMessages.filter { it is UserMessage }.mapNotNull {
                        (it as? UserMessage)?.poll?.updatedAt
                    }.minOrNull()?.also {
                        Logger.dev("minPollUpdatedAt=${it}")
                    }
                }

            // Going through the property setter also deletes the stored key, so a later collection
            // on this channel starts without a token.
            override fun invalidateToken() {
                lastSyncedPollToken = null
            }
        }) { result ->
            applyPollChangeLogResult(result)
        }
    }

    /**
     * On Left the new token is stored, then each returned poll is applied to the cached
     * UserMessage with its messageId. Only messages where applyPoll returns true are notified.
     * Example: three polls, one message not cached and one applyPoll returning false, yield one
     * notified message. Right is ignored, so the stored token stays unchanged.
     */
    private fun applyPollChangeLogResult(result: TokenOrTimestamp<PollChangeLogsResult, SendbirdException>) {
        when (result) {
            is TokenOrTimestamp.Left -> {
                this.lastSyncedPollToken = result.value.token

                val updatedMessages = result.value.updatedPolls.mapNotNull { poll ->
                    (cachedMessages[poll.messageId] as? UserMessage)?.takeIf { message ->
                        message.applyPoll(poll)
                    }
                }

                notifyMessagesUpdated(
                    collectionEventSource = SyncEventType.POLL_CHANGELOG,
                    messages = updatedMessages
                )
            }

            is TokenOrTimestamp.Right -> {}
        }
    }

    /**
     * Events for another channel, or arriving before the collection is initialized, are dropped
     * rather than queued. Accepted ones run on the worker through submitIfEnabled.
     */
    private fun handlePollUpdate(channel: GroupChannel, event: PollUpdateEvent) {
        if (!isCurrentChannel(channel.url)) return
        if (!isInitialized()) return

        ExecutorUtils.submitIfEnabled(worker) {
            applyPollUpdate(event, channel)
        }
    }

    /**
     * Nothing happens if the message is not cached, is not a UserMessage or has no poll. Listeners
     * hear of it only when applyPollUpdateEvent returns true.
     */
    private fun applyPollUpdate(event: PollUpdateEvent, channel: GroupChannel) {
        val message = cachedMessages[event.messageId] as? UserMessage ?: return
        if (message.poll?.applyPollUpdateEvent(event) == true) {
            onMessagesUpdated(
                SyncEventType.EVENT_POLL_UPDATED,
                channel,
                listOf(message)
            )
        }
    }

    private fun handlePollVote(channel: GroupChannel, event: PollVoteEvent) {
        if (!isCurrentChannel(channel.url)) return
        if (!isInitialized()) return

        ExecutorUtils.submitIfEnabled(worker) {
            applyPollVote(event, channel)
        }
    }

    /**
     * Same rules as applyPollUpdate, reported as EVENT_POLL_VOTED.
     */
    private fun applyPollVote(event: PollVoteEvent, channel: GroupChannel) {
        val message = cachedMessages[event.messageId] as? UserMessage ?: return
        if (message.poll?.applyPollVoteEvent(event) == true) {
            onMessagesUpdated(
                SyncEventType.EVENT_POLL_VOTED,
                channel,
                listOf(message)
            )
        }
    }

    /**
     * The base handlers are removed first, then this instance's extra listener by its own id.
     */
    override fun unregisterEventHandler() {
        super.unregisterEventHandler()
        Logger.dev("unregister")
        channelManager.unsubscribe(true, messageCollectionGroupChannelHandlerId)
    }

    /**
     * An empty URL fails at once on the caller's thread. Otherwise the work runs on a new thread,
     * and the handler is called there exactly once with either a channel or an exception.
     */
    override fun fetchChannel(
        handler: (BaseChannel?, SendbirdException?) -> Unit,
    ) {
        val manager = channelManager
        val channelType = ChannelType.GROUP
        val channelUrl = channel.url
        val ignoreCacheOnFailure = false

        if (channelUrl.isEmpty()) {
            InvalidArgumentException("channelUrl shouldn't be empty.").let {
                Logger.w(it.message)
                handler(null, it)
            }
        } else {
            thread {
                var channel: BaseChannel?
                try {
                    if (channelUrl.isEmpty()) {
                        InvalidArgumentException("channelUrl shouldn't be empty.").let {
                            Logger.w(it.message)
                            throw it
                        }
                    }
                    channel = manager.channelCacheManager.getChannelFromCache(channelUrl)

                    when {
                        // With ignoreCacheOnFailure false this condition holds for any cache
                        // result, so the API request is always sent.
                        channel !is GroupChannel || channel.isDirty || !ignoreCacheOnFailure -> {
                            // channelType is fixed to GROUP here, so a GetChannelRequest is built.
                            val params: ApiRequest = when (channelType) {
                                ChannelType.OPEN -> GetOpenChannelParams(channelUrl, true)
                                ChannelType.GROUP -> GetChannelRequest(channelUrl, true)
                                ChannelType.FEED -> GroupChannelParams(channelUrl, true)
                            }

                            Logger.dev("fetching channel from api: $channelUrl")

                            val apiRequester = manager.requestSender.send(params)
                            // get() blocks this background thread until the request completes.
                            val apiResult =
                                apiRequester.get() as ApiResult<JsonObject>

                            channel = when (apiResult) {
                                is ApiResult.Success -> {
                                    Logger.dev("return from remote")

                                    // The response is turned into a GroupChannel with dirty=false
                                    // and insert=false.
                                    manager.channelCacheManager.createChannel(
                                        channelType,
                                        apiResult.value,
                                        dirty = false,
                                        insert = false,
                                    ) as GroupChannel
                                }
                                is ApiResult.Failure -> {
                                    // With ignoreCacheOnFailure false the failure's exception is
                                    // rethrown. The catch below passes a SendbirdException to
                                    // handler(null, e) and ends the thread.
                                    when {
                                        ignoreCacheOnFailure && channel is GroupChannel -> {
                                            // dirty data
                                            Logger.dev("remote failed. return dirty cache ${channel.url}")
                                            channel
                                        }
                                        else -> throw apiResult.e
                                    }
                                }
                            }
                        }
                        else -> {
                            Logger.dev("fetching channel from cache: ${channel.url}")
                        }
                    }
                } catch (e: SendbirdException) {
                    handler(null, e)
                    return@thread
                }

                // Only reached without an exception, so the handler never receives both a channel
                // and an error.
                handler(channel, null)
            }
        }
    }

    companion object {

    }
}
