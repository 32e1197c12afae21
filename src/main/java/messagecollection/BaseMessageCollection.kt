/*
 * Keeps an in-memory window of one channel's messages around a starting timestamp and reports
 * additions, updates and deletions to a registered handler. Callers must call initialize first. It
 * runs a local-cache phase and then an API phase on the single worker thread. After that, loadNext
 * and loadPrevious extend the window, while socket, channel and local-send events patch it. The
 * timestamp holders oldestTs and latestTs mark the range known to match the server; gap checks and
 * gap fills on their own executors widen that range after reconnects. The _hasNext and
 * _hasPrevious flags, cachedMessages and syncReady are shared by all these threads, and cleanUp
 * shuts the executors down.
 */
package messagecollection

import android.util.Log

import app.channelcache.MessageUpsertResult

import app.net.AuthTokenProvider

import app.channel.BaseChannel
import app.channel.ChannelDispatch
import app.channel.ChannelType
import app.channel.FeedChannel
import app.channel.GroupChannel

import com.sendbird.android.internal.stats.LocalCacheStat
import com.sendbird.android.internal.stats.StatCollector
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.message.ReplyType
import com.sendbird.android.message.ThreadInfoUpdateEvent

import app.channel2.ChannelEventHandler as ChannelManager
import app.channel2.DelegatingChannelListener

import error.SendbirdException

import chat.handler.MessageCollectionHandler
import chat.handler.CacheApiHandler
import chat.handler.CollectionHandler
import chat.handler.CompletionHandler
import chat.handler.ResultHandler
import chat.handler.FeedChannelHandler
import chat.handler.ResultCallback

import logging.Logger

import app.message.MessageOperations
import app.message.MessageRepository
import app.message.OrderedMessageSet

import app.filter.MessagePayloadFilter

import app.response.SortDirection

import app.query.GapCheckParams
import app.query.MessageListParams

import chat.main.ChatSession

import app.sync.LoopSyncParams
import app.sync.MessageChangeLogsResult
import app.sync.SyncParams
import app.sync.SyncTrigger
import app.sync.TargetTsSyncParams

import app.member2.MemberState
import users.MuteState
import app.member2.RestrictionInfo

import app.util.ExecutorUtils
import app.util.MessageFilters
import app.util.ThreadPools
import app.util.ThreadUtils
import app.util.TaskTimer
import utils.TimestampHolder
import app.util.TokenOrTimestamp
import qe.EventDispatcher

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Subclasses supply fetchChannel; this base holds the window, sync and notification logic for both
 * group and feed channels. A startingPoint of Long.MAX_VALUE opens the window at the newest
 * message, so nothing lies after it at first. A startingPoint of 0 is handled separately when
 * seeding the synced range and when the API phase of initialization fails. params decides ordering
 * (reverse), page sizes and which messages belong to the window.
 */
internal sealed class BaseMessageCollection(
    context: ChatSession,
    channelManager: ChannelManager,
    private val messageRepository: MessageOperations,
    withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit,
    userId: String,
    internal val _channel: BaseChannel,
    internal val params: MessageListParams,
    val startingPoint: Long,
    private val statsCollector: StatCollector
) : BaseCollection(context, channelManager, withEventDispatcher, userId) {

    /**
     * Evaluated once on first use. It serves only as a prefix in log lines and in the "already
     * initialized" error text, so subclasses show their own name there.
     */
    private val className: String by lazy { javaClass.simpleName }

    /**
     * All server and local-cache loading goes through this repository, built from the same channel
     * and params as the collection. cleanUp disposes it, so loads attempted after disposal depend
     * on how it behaves once disposed.
     */
    internal val repository = MessageRepository(
        context,
        _channel,
        params,
        channelManager,
        messageRepository
    )

    // Set once the gaps around the cached messages have been filled after a connection.
    private val syncReady = AtomicBoolean()

    /**
     * The sort direction follows params.reverse, so the set's comparator matches the order the
     * handler expects. Fill loops sort their merged pages with this same comparator before
     * inserting.
     */
    internal val cachedMessages = OrderedMessageSet(
        if (params.reverse) SortDirection.DESC else SortDirection.ASC
    )
    /**
     * Single-thread executor that serializes initialization, loadNext, loadPrevious,
     * failed-message deletes, parent lookups and latest-message lookups. Two of these tasks never
     * run at the same time.
     */
    internal val worker = ThreadPools.newSingleThreadExecutor("mc-w")
    /**
     * Gap fills and the huge-gap check each get their own single-thread executor. They can then
     * run while the worker is busy with a page load, and repeated requests of one kind queue up
     * instead of overlapping.
     */
    private val nextGapWorker = ThreadPools.newSingleThreadExecutor("mc-ngap")
    private val previousGapWorker = ThreadPools.newSingleThreadExecutor("mc-pgap")
    private val hugeGapWorker = ThreadPools.newSingleThreadExecutor("mc-hgap")

    /**
     * Holds at most one pending unmute re-check. createTimeoutScheduler stops and replaces it, and
     * stopTimeoutScheduler, socket disconnect, channel deletion and cleanUp clear it.
     */
    internal var timeoutScheduler: TaskTimer? = null
        private set

    /**
     * Volatile because the worker and gap threads write it while callers read it through hasNext.
     * Example: with startingPoint Long.MAX_VALUE it starts false, because the window already
     * begins at the newest message.
     */
    @Volatile
    private var _hasNext: Boolean = startingPoint != Long.MAX_VALUE

    // Latest message of the channel as last seen by this collection.
    @Volatile
    private var latestMessage: BaseMessage? = null

    /**
     * Starts true and turns false only once a load of older messages returns fewer than
     * params.previousResultSize messages, or when cleanUp runs.
     */
    @Volatile
    private var _hasPrevious: Boolean = true

    /**
     * Every handler notification goes through this reference. cleanUp sets it to null, which
     * silences further callbacks; notifyCacheUpsertResults also returns early while it is null.
     */
    internal var _baseChannelMessageCollectionHandler: CollectionHandler? = null

    // Range of timestamps known to be in sync with the server.
    private val oldestTs = TimestampHolder(Long.MAX_VALUE).also {
        // Example: startingPoint 1000 gives oldestTs 1000. startingPoint 0 gives Long.MAX_VALUE,
        // so setIfSmaller takes the first real timestamp seen.
        it.set(if (startingPoint == 0L) Long.MAX_VALUE else startingPoint)
    }

    /**
     * Example: startingPoint 1000 gives latestTs 1000. startingPoint Long.MAX_VALUE gives 0, so
     * setIfBigger takes the first real timestamp. Either way the synced range starts empty or as a
     * single point.
     */
    private val latestTs = TimestampHolder(0L).also {
        it.set(if (startingPoint != Long.MAX_VALUE) startingPoint else 0L)
    }

    /**
     * Updated from each successful changelog result and handed back through the AuthTokenProvider
     * in requestChangeLogs. invalidateToken resets it to null.
     */
    internal var lastSyncedToken: String? = null

    /**
     * Listener for reaction and thread-info events. It patches the copy already held in
     * cachedMessages and reports an update only when the apply call returns true. Events for other
     * channels, or those arriving before the collection is live, are dropped.
     */
    internal val internalGroupChannelHandler: DelegatingChannelListener =
        object : DelegatingChannelListener(null) {
            // Does nothing; this listener reacts only to reaction and thread-info events.
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
            }

            override fun onReactionUpdated(
                channel: BaseChannel,
                reactionEvent: ReactionEvent
            ) {
                if (!this@BaseMessageCollection.isLive()) {
                    return
                }
                if (!this@BaseMessageCollection.isCurrentChannel(channel.url)) {
                    return
                }
                // Looks the message up by id in the window only. Reactions on messages outside the
                // loaded range are ignored.
                val message = this@BaseMessageCollection.cachedMessages
                    .get(reactionEvent.messageId)
                // applyReactionEvent returns whether the message changed. Duplicate or stale
                // events therefore produce no update callback.
                if (message != null && message.applyReactionEvent(reactionEvent)) {
                    this@BaseMessageCollection.onMessagesUpdated(
                        SyncEventType.EVENT_REACTION_UPDATED,
                        channel,
                        listOf(message)
                    )
                }
            }

            override fun onThreadInfoUpdated(
                channel: BaseChannel,
                threadInfoUpdateEvent: ThreadInfoUpdateEvent
            ) {
                if (!this@BaseMessageCollection.isLive()) {
                    return
                }
                if (!this@BaseMessageCollection.isCurrentChannel(channel.url)) {
                    return
                }
                // Same lookup as for reactions, but keyed by the event's target message id.
                val message = this@BaseMessageCollection.cachedMessages
                    .get(threadInfoUpdateEvent.targetMessageId)
                if (message != null && message.applyThreadInfoUpdateEvent(
                        threadInfoUpdateEvent
                    )
                ) {
                    // Routed through onMessagesUpdated so the patched message goes through the
                    // same change-type decision and notification path as server updates.
                    this@BaseMessageCollection.onMessagesUpdated(
                        SyncEventType.EVENT_THREAD_INFO_UPDATED,
                        channel,
                        listOf(message)
                    )
                }
            }
        }

    /**
     * Runs on construction, before initialize. The state becomes CREATED, so loads and deletes are
     * rejected until initialize moves it on.
     */
    init {
        collectionLifecycle = CacheState.CREATED
        if (context.useLocalCache) {
            // A null result means no cached chunk exists for this channel.
            val messageChunk = ChannelDispatch.eitherGroupOrFeed(_channel) { it.messageChunk }
            Logger.d("startingPoint: $startingPoint, messageChunk: $messageChunk")
            // Example: a chunk whose latestTs is 5000 with startingPoint 7000 triggers a loop sync
            // from 7000, and so does a missing chunk. startingPoint Long.MAX_VALUE is larger than
            // any chunk's latestTs, so opening at the newest message always syncs when the local
            // cache is on.
            if (messageChunk == null || startingPoint > messageChunk.latestTs) {
                runBackSync(
                    LoopSyncParams(
                        _channel,
                        SyncTrigger.CONSTRUCTOR,
                        startingPoint
                    )
                )
            }
        }
        // Done on the worker: the last-accessed update goes to the cache manager, and
        // updateChannelLatestMessage(null) may query the repository, so neither blocks the
        // constructor.
        ExecutorUtils.submitIfEnabled(worker) {
            channelManager.channelCacheManager
                .updateMessageCollectionLastAccessedAt(_channel.url)
            updateChannelLatestMessage(null)
        }
    }

    /**
     * Orders by createdAt only, ascending, with the sign flipped when params.reverse is set.
     * Example: createdAt 5 against 9 gives -1, or 1 when reversed. Equal timestamps compare as 0.
     * Used to sort the failed and pending lists.
     */
    val comparator: Comparator<BaseMessage> =
        Comparator { first, second ->
            val createdAt = first.createdAt
            val otherCreatedAt = second.createdAt
            val i = if (createdAt < otherCreatedAt) {
                -1
            } else if (createdAt == otherCreatedAt) {
                0
            } else {
                1
            }
            if (params.reverse) -i else i
        }

    /**
     * Implementations fetch the channel and call the handler with either the channel or an
     * exception. refreshChannel relies on exactly one of the two being set.
     */
    protected abstract fun fetchChannel(handler: (BaseChannel?, SendbirdException?) -> Unit)

    /**
     * After a refresh succeeds, the handler gets a channel-updated callback tagged with source. On
     * failure with either of two specific error codes, the channel is treated as deleted; any
     * other error is only logged.
     */
    private fun refreshChannel(source: SyncEventType) {
        Logger.d("refreshChannel. $source")
        fetchChannel { _, e ->
            if (e != null) {
                Logger.dev(">> " + className + "::refreshChannel(). e: " + e.code)
                val code = e.code
                if (code == 400108 || code == 400201) {
                    handleChannelDeleted(source, _channel.url)
                }
            } else {
                ChannelDispatch.eitherGroupOrFeed(_channel) {
                    notifyChannelUpdated(source)
                }
            }
        }
    }

    private fun onFailedMessagesChanged() {
    }

    private fun onPendingMessagesChanged() {
    }

    /**
     * Runs on the worker. The lifecycle is checked again here because dispose can run between
     * submission and execution. Any exception, including the lifecycle one, reaches the handler
     * wrapped in a SendbirdException.
     */
    private fun removeAllFailedMessagesBlocking(handler: CompletionHandler?) {
        try {
            ensureLifecycleActive()
            channelManager.channelCacheManager.deleteAllFailedMessages(_channel)
            ThreadUtils.runOnThreadOption(handler) {
                it.onResult(null)
            }
        } catch (c: Exception) {
            ThreadUtils.runOnThreadOption(handler) {
                it.onResult(SendbirdException(c))
            }
        }
    }

    /**
     * Returns through the handler the list produced by deleteFailedMessages, whose size is logged.
     * Failures are wrapped and reported with a null result.
     */
    private fun removeFailedMessagesBlocking(
        failedMessages: List<BaseMessage>,
        handler: ResultHandler<List<String>>?
    ) {
        try {
            ensureLifecycleActive()
            val deleteFailedMessages =
                channelManager.channelCacheManager.deleteFailedMessages(
                    _channel,
                    failedMessages
                )
            val sb = StringBuilder()
            sb.append(">> ").append(className)
                .append("::removeFailedMessages(). deleted: ")
                .append(deleteFailedMessages.size)
            Logger.dev(sb.toString())
            ThreadUtils.runOnThreadOption(handler) {
                it.onResult(deleteFailedMessages, null)
            }
        } catch (e: Exception) {
            ThreadUtils.runOnThreadOption(handler) {
                it.onResult(null, SendbirdException(e))
            }
        }
    }

    /**
     * Only a Left result, carrying a token and message changes, is applied. A Right result is
     * ignored. The token is stored first, so the next request resumes from it even when no cached
     * message changes.
     */
    private fun onChangeLogsResult(result: TokenOrTimestamp<MessageChangeLogsResult, SendbirdException>) {
        if (result is TokenOrTimestamp.Left) {
            val value = result.value
            lastSyncedToken = value.token
            // Updated messages go through the normal change-type decision. A changelog update can
            // therefore add, update or remove a message depending on whether it still belongs in
            // the window.
            val upsertResults = applyMessagesToCache(
                SyncEventType.MESSAGE_CHANGELOG,
                value.updatedMessages
            )
            // Deleted ids are removed directly and folded into the same results object. The
            // handler then sees added, updated and deleted messages from one changelog together.
            upsertResults.addDeletedMessages(
                cachedMessages.removeAllByMessageId(value.deletedMessageIds)
            )
            notifyCacheUpsertResults(upsertResults)
        }
    }

    /**
     * Sync runs are handed to the cache manager's message sync manager. This collection does not
     * wait for them.
     */
    private fun runBackSync(syncParams: SyncParams) {
        Logger.d("runBackSync: $syncParams")
        channelManager.channelCacheManager.messageSyncManager.run(syncParams)
    }

    /**
     * Only acts when the local cache is on and initialization had finished, so a chunk is never
     * extended from a half-loaded window.
     */
    private fun runPostDisposeJobs(hasBeenInitialized: Boolean) {
        Logger.d(">> $className::runPostDisposeJobs($hasBeenInitialized)")
        if (context.useLocalCache && hasBeenInitialized) {
            Logger.d(
                "Message count: " + cachedMessages.size() +
                    ", Oldest message: " + cachedMessages.oldestMessage?.summarizedToString() +
                    ", latest message: " + cachedMessages.latestMessage?.summarizedToString()
            )
            // With an empty window there is no timestamp to extend a chunk to, so nothing runs.
            val latestCreatedAt = cachedMessages.latestMessage?.createdAt ?: return
            val messageChunk = ChannelDispatch.eitherGroupOrFeed(_channel) { it.messageChunk }
            Logger.d("Previous chunk: $messageChunk. latest messages ts : $latestCreatedAt")
            // Example: no chunk and a latest cached message at 1500 starts a loop sync from 1500.
            // A chunk ending at 1000 is extended to 1500. A chunk ending at 2000 is left alone.
            if (messageChunk == null) {
                Logger.d("Didn't have chunk. create new chunk from $latestCreatedAt")
                runBackSync(LoopSyncParams(_channel, SyncTrigger.DISPOSE, latestCreatedAt))
            } else if (latestCreatedAt > messageChunk.latestTs) {
                Logger.d("Extend chunk to $latestCreatedAt")
                runBackSync(TargetTsSyncParams(_channel, SyncTrigger.DISPOSE, -1L, latestCreatedAt))
            }
        }
    }

    /**
     * Decides whether a live message falls inside the window. The ends are the cached oldest and
     * latest messages, falling back to oldestTs and latestTs when the cache is empty.
     */
    private fun shouldAddMessageToView(g: BaseMessage): Boolean {
        val createdAt = g.createdAt
        val oldest = cachedMessages.oldestMessage?.createdAt ?: oldestTs.get()
        val latest = cachedMessages.latestMessage?.createdAt ?: latestTs.get()
        // Example: window 100..200. A message at 150 is accepted. A message at 250 is accepted
        // only if _hasNext is false, meaning the window already reaches the newest message. A
        // message at 50 is accepted only if _hasPrevious is false.
        val z3 = oldest <= createdAt && createdAt <= latest ||
            createdAt <= oldest && !_hasPrevious ||
            createdAt >= latest && !_hasNext
        val oldestMessage = cachedMessages.oldestMessage
        Logger.dev(
            "shouldAddMessageToView(). message: " + g.summarizedToString() +
                ", oldestMessage: " + oldestMessage?.summarizedToString() +
                ", oldest/latestTs: [" + oldest + '/' + latest + "], shouldAdd: " + z3
        )
        return z3
    }

    /**
     * Parent lookup may read the database, so it runs on the worker. The pending message is
     * announced only after the lookup finishes.
     */
    private fun fetchParentMessage(g: BaseMessage) {
        Logger.dev("messageId: ${g.messageId}, parentMessageId: ${g.parentMessageId}")
        ExecutorUtils.submitIfEnabled(worker) { loadParentAndNotify(g) }
    }

    /**
     * Throws for CREATED and DISPOSED, each with its own error code. Every other lifecycle state
     * passes, including INITIALIZE_STARTED and INITIALIZED_CACHE.
     */
    @Throws(SendbirdException::class)
    private fun ensureLifecycleActive() {
        when (collectionLifecycle) {
            CacheState.DISPOSED -> throw SendbirdException("Collection has been disposed.", 800600)
            CacheState.CREATED -> throw SendbirdException("Collection has not been initialized.", 800100)
            else -> return
        }
    }

    /**
     * Looks for the parent in the window first, then in the local database when the local cache is
     * on. If neither has it, the child is still announced, just without parent data applied.
     */
    private fun loadParentAndNotify(d: BaseMessage) {
        var g: BaseMessage? = cachedMessages.get(d.parentMessageId)
        Logger.dev("parent from mem: " + g?.message)
        if (g == null && context.useLocalCache) {
            g = channelManager.channelCacheManager
                .loadMessage(d.channelUrl, d.parentMessageId)
            Logger.dev("parent from db: " + g?.message)
        }
        if (g != null) {
            d.applyParentMessage(g)
        }
        ThreadUtils.runOnThreadOption(this) {
            notifyMessagesAdded(
                SyncEventType.LOCAL_MESSAGE_PENDING_CREATED,
                listOf(d)
            )
        }
    }

    /**
     * Tracks the newest message in the channel only while the window has not reached it
     * (_hasNext), because confirmHasNext compares against it. Returns true only when latestMessage
     * moved forward.
     */
    private fun updateChannelLatestMessage(z3: BaseMessage?): Boolean {
        if (!_hasNext) {
            return false
        }
        Logger.d("updateChannelLatestMessage(). message: " + z3?.summarizedToString())
        try {
            // With no message given, asks the repository for the single message before
            // Long.MAX_VALUE, non-inclusive. That is the channel's newest message, and it uses an
            // empty payload filter because only createdAt is compared.
            var objArr99 = z3
            if (objArr99 == null) {
                objArr99 =
                    messageRepository.getMessagesBlocking(
                        _channel,
                        TokenOrTimestamp.Right(Long.MAX_VALUE),
                        params.clone().apply {
                            previousResultSize = 1
                            nextResultSize = 0
                            inclusive = false
                            messagePayloadFilter = MessagePayloadFilter()
                        }
                    ).first.firstOrNull()
            }
            if (objArr99 != null) {
                val createdAt = objArr99.createdAt
                val b0 = latestMessage
                // Only a strictly newer createdAt replaces latestMessage. Example: current 900,
                // candidate 900 gives no change; candidate 950 gives a change. A null current
                // counts as 0.
                if (createdAt > (b0?.createdAt ?: 0L)) {
                    latestMessage = objArr99
                    val sb = StringBuilder()
                    sb.append("new latestMessage=").append(latestMessage)
                    Logger.d(sb.toString())
                    return true
                }
            }
        } catch (e2: Exception) {
        }
        val sb9 = StringBuilder()
        sb9.append("latestMessage not changed; latestMessage=").append(latestMessage)
        Logger.d(sb9.toString())
        return false
    }

    /**
     * Example decisions: with an empty window, a message matching params is ADD and others NONE. A
     * matching in-view message is UPDATE if already cached, otherwise ADD. A cached message that
     * no longer matches or has left the view is DELETE. Anything else is NONE.
     */
    private fun determineChangeType(g: BaseMessage): ChangeType {
        val belongsTo = params.belongsTo(g)
        if (cachedMessages.isEmpty()) {
            return if (belongsTo) ChangeType.ADD else ChangeType.NONE
        }
        val contains = cachedMessages.contains(g)
        Logger.dev("++ contains = $contains, belongsTo = $belongsTo")
        if (belongsTo && shouldAddMessageToView(g)) {
            return if (contains) ChangeType.UPDATE else ChangeType.ADD
        }
        if (contains) {
            return ChangeType.DELETE
        }
        return ChangeType.NONE
    }

    /**
     * When the last message of a freshly loaded page is newer than the known latest, the channel's
     * actual newest message is re-queried. The page's last message may not be the true end.
     */
    private fun updateLatestMessageFrom(list: List<BaseMessage>) {
        val last = list.lastOrNull() ?: return
        if (updateChannelLatestMessage(last)) {
            updateChannelLatestMessage(null)
        }
    }

    /**
     * Runs after a socket connects. For a joined member it refreshes the channel, pulls
     * changelogs, checks for gaps and, if the window is not at the end, re-confirms hasNext. Any
     * other member state is treated as removal from the channel.
     */
    private fun checkChanges() {
        if (!isLive()) {
            return
        }
        ChannelDispatch.eitherGroupOrFeed(_channel) { groupChannel ->
            Logger.dev(
                ">> " + className + "::checkChanges(), memberState: " + groupChannel.myMemberState
            )
            if (groupChannel.myMemberState == MemberState.JOINED) {
                refreshChannel(SyncEventType.CHANNEL_CHANGELOG)
                requestChangeLogs()
                internalCheckHugeGapAndFillGap()
                if (_hasNext) {
                    updateChannelLatestMessage(null)
                    confirmHasNext()
                }
            } else {
                ThreadUtils.runOnThreadOption(this) {
                    it.handleChannelDeleted(SyncEventType.CHANNEL_CHANGELOG, it._channel.url)
                }
            }
        }
    }

    /**
     * Returns only the children whose applyParentMessage reported a change, so unchanged children
     * produce no update callback.
     */
    private fun updateParentMessageInChildMessages(g: BaseMessage): List<BaseMessage> {
        Logger.dev(className + "::updateParentMessageInChildMessages(). parentMessage: " + g.messageId)
        return cachedMessages.filter { it.parentMessageId == g.messageId }
            .filter { it.applyParentMessage(g) }
    }

    /**
     * Mute state exists only for group channels. The check runs on the worker because it makes a
     * blocking request.
     */
    internal fun checkMuted(c: MuteState) {
        Logger.dev("checkMuted. expectedMutedState: $c")
        if (_channel !is GroupChannel) {
            return
        }
        ExecutorUtils.submitIfEnabled(worker) { checkMutedBlocking(c) }
    }

    /**
     * Splits one batch into add, update and delete sets using determineChangeType. It applies them
     * to cachedMessages and returns them for notifyCacheUpsertResults. The results keep the source
     * so local-only events can be told apart later.
     */
    private fun applyMessagesToCache(
        y: SyncEventType,
        list: List<BaseMessage>
    ): MessageCacheUpsertResults {
        Logger.dev("source: $y, messages: ${list.size}")
        val groupBy = list.groupBy { determineChangeType(it) }
        val list2 = groupBy[ChangeType.ADD] ?: emptyList()
        val list3 = groupBy[ChangeType.UPDATE]?.toMutableList() ?: ArrayList()
        val list4 = groupBy[ChangeType.DELETE] ?: emptyList()

        // When replies are shown with parent info, a change to a parent message must also refresh
        // every cached child. Those children are added to the update set even though they were not
        // in the batch.
        if (params.replyType != ReplyType.NONE && params.messagePayloadFilter.includeParentMessageInfo) {
            val messages = list.filter { it.hasChildMessages() }
            list3.addAll(messages.flatMap { updateParentMessageInChildMessages(it) })
        }
        // Insert, update and remove only touch messages that are absent or present respectively. A
        // message listed twice in the batch therefore does not duplicate.
        cachedMessages.insertAllIfNotExist(list2)
        cachedMessages.updateAllIfExist(list3)
        cachedMessages.removeAllIfExist(list4)
        return MessageCacheUpsertResults(y, list2, list3, list4)
    }

    /**
     * With MUTED expected, a re-check is scheduled after the remaining mute time. Otherwise the
     * user is marked unmuted locally, the channel is saved to the cache and, if the session is
     * active, an update is reported.
     */
    private fun checkMutedBlocking(expectedMutedState: MuteState) {
        val mutedResult = try {
            _channel.getMyMutedInfoBlocking()
        } catch (e2: SendbirdException) {
            Logger.dev(e2)
            null
        }
        Logger.dev("mutedResult: " + mutedResult + ", isActive: " + context.isActive)
        if (expectedMutedState == MuteState.MUTED) {
            if (mutedResult != null && mutedResult.isMuted && mutedResult.remainingDuration > 0L) {
                createTimeoutScheduler(
                    mutedResult.remainingDuration,
                ) {
                    checkMuted(MuteState.UNMUTED)
                }
            }
        } else if (mutedResult == null || !mutedResult.isMuted) {
            val currentUser = context.currentUser
            if (currentUser != null) {
                (_channel as GroupChannel).updateMutedState(currentUser, false)
            }
            channelManager.channelCacheManager.upsertChannel(_channel, true)
            if (context.isActive) {
                notifyChannelUpdated(SyncEventType.EVENT_USER_UNMUTED)
            }
        }
    }

    /**
     * Example: the newest known channel message is at 900. A window whose latest cached message is
     * at 900 or later has reached the end, so _hasNext becomes false. At 850 it stays true.
     * Nothing happens when latestMessage is unknown.
     */
    private fun confirmHasNext() {
        if (!_hasNext) {
            return
        }
        val z3 = latestMessage ?: return
        val sb = StringBuilder()
        sb.append("confirmHasNext(). currentLastMessage=").append(z3.summarizedToString())
            .append(", cachedMessages.latestMessage=")
            .append(cachedMessages.latestMessage?.summarizedToString())
        Logger.d(sb.toString())
        val cachedLatest = cachedMessages.latestMessage
        if (cachedLatest != null && cachedLatest.createdAt >= z3.createdAt) {
            _hasNext = false
        }
        Logger.d("confirmHasNext() done. hasNext=$_hasNext")
    }

    // Drops messages that became sent through the given upsert results.
    private fun filterOutSentMessages(
        list: List<BaseMessage>,
        list2: List<MessageUpsertResult>
    ): MutableList<BaseMessage> {
        // Works on a copy, so the caller's list is left unchanged.
        val mutableList = list.toMutableList()
        // For each upsert result, the second component is removed from the copy when the third is
        // one of the two transitions into a succeeded state. Such messages are reported as sent
        // updates instead of additions.
        for ((_, g, s03) in list2) {
            if (setOf(
                    MessageUpsertResult.UpsertType.PENDING_TO_SUCCEEDED,
                    MessageUpsertResult.UpsertType.FAILED_TO_SUCCEEDED
                ).contains(s03)
            ) {
                mutableList.remove(g)
            }
        }
        return mutableList
    }

    /**
     * Fills messages newer than fromTs up to endTs. When hasMore is set, pages of 100 are loaded
     * until a page's timestamp range covers endTs. One final page of params.nextResultSize is then
     * loaded past the last timestamp to settle _hasNext. hasMore does not change between
     * iterations.
     */
    private fun fillNextGapBlocking(hasMore: Boolean, fromTs: Long, endTs: Long) {
        var ts = fromTs
        try {
            while (true) {
                val list: MutableList<BaseMessage> = ArrayList()
                val list2: MutableList<MessageUpsertResult> = ArrayList()
                if (hasMore) {
                    val result = repository.loadNextWithoutCache(ts, 100)
                    val sb = StringBuilder()
                    sb.append(">> ")
                        .append(className)
                        .append("::fillNextGap(). fillNextGap fromCache: ")
                        .append(result.fromCache)
                        .append(", size: ")
                        .append(result.messages.size)
                    Logger.dev(sb.toString())
                    list.addAll(filterOutSentMessages(result.messages, result.upsertResults))
                    list2.addAll(result.upsertResults)
                }
                // True means this page stopped short of endTs and another page of 100 is needed.
                // An empty page, or one whose range covers endTs, ends the loop after the final
                // page below.
                val z = shouldLoadMore(list, endTs)
                if (!z) {
                    // The final page starts at the newest loaded message, or at endTs when nothing
                    // was loaded, as happens when hasMore is false.
                    val baseTs = if (list.isEmpty()) endTs else maxCreatedAt(list)
                    val result = repository.loadNextWithoutCache(baseTs, params.nextResultSize)
                    val sb8 = StringBuilder()
                    sb8.append(">> ")
                        .append(className)
                        .append("::fillNextGap(). loadNextWithoutCache fromCache: ")
                        .append(result.fromCache)
                        .append(", size: ")
                        .append(result.messages.size)
                    Logger.dev(sb8.toString())
                    val messages = result.messages
                    list2.addAll(result.upsertResults)
                    if (messages.isNotEmpty()) {
                        list.addAll(messages)
                        list.sortWith(cachedMessages.comparator)
                    }
                    val countExceptSameTsMessages =
                        params.countExceptSameTsMessages(messages, baseTs)
                    // Can only lower _hasNext. Example: nextResultSize 20 and 19 counted messages
                    // gives false, while 20 counted keeps it true.
                    if (_hasNext) {
                        _hasNext = countExceptSameTsMessages >= params.nextResultSize
                    }
                }
                // The next page starts from the newest message of this one, and the synced range
                // is pushed forward to it.
                ts = maxCreatedAt(list)
                latestTs.setIfBigger(ts)
                // The returned list holds only messages that were not already in the window. Only
                // those are announced as added.
                val list4 = cachedMessages.insertAllIfNotExist(list)
                // On the final page, if more may still follow, the channel's latest message is
                // re-checked to see whether the window has actually reached the end.
                if (!z && _hasNext) {
                    updateLatestMessageFrom(list4)
                    confirmHasNext()
                }
                val added = filterOutSentMessages(list4, list2)
                if (added.isNotEmpty()) {
                    ThreadUtils.runOnThreadOption(this) {
                        notifyMessagesAdded(SyncEventType.MESSAGE_FILL, added)
                    }
                }
                // Messages that turned from pending or failed into succeeded during this fill are
                // reported as sent updates, separately from the additions.
                val filterMapToSentMessages = MessageFilters.filterMapToSentMessages(list2)
                if (filterMapToSentMessages.isNotEmpty()) {
                    ThreadUtils.runOnThreadOption(this) {
                        notifyMessagesUpdated(
                            SyncEventType.EVENT_MESSAGE_SENT,
                            filterMapToSentMessages
                        )
                    }
                }
                // Marks the collection as synced once the final page lands.
                // handleLocalMessageUpserted and onMessageAdded only extend latestTs after this
                // point.
                if (!z) {
                    syncReady.set(true)
                    break
                }
            }
        } catch (e3: Exception) {
            Logger.dev(e3)
        }
    }

    /**
     * Used when the window is empty after a reconnect. It loads around baseTs from the server and
     * then chains a next-gap fill from the newest loaded message to the end.
     */
    private fun fillPreviousAndNextBlocking(l3: Long) {
        Logger.dev("fillPreviousAndNextBlocking(). baseTs: $l3")
        var messages: List<BaseMessage>? = null
        var i = 0
        while (true) {
            try {
                val result = repository.loadPreviousAndNextWithoutCache(l3)
                Logger.dev("fillPreviousAndNextBlocking(). messagesSize: " + result.messages.size)
                val messages6 = result.messages
                messages = messages6
                if (messages6.isNotEmpty()) {
                    val minTs = minCreatedAt(messages6)
                    val maxTs = maxCreatedAt(messages6)
                    val sb = StringBuilder()
                    sb.append("fillPreviousAndNextBlocking(). oldestTS: ")
                        .append(minTs).append(", latestTs: ").append(maxTs)
                    Logger.dev(sb.toString())
                    oldestTs.setIfSmaller(minTs)
                    latestTs.setIfBigger(maxTs)
                    val insertAllIfNotExist = cachedMessages.insertAllIfNotExist(messages6)
                    // hasPrevious is recomputed from how many window messages precede baseTs.
                    // Example: previousResultSize 30 and 29 messages before baseTs gives false.
                    _hasPrevious =
                        cachedMessages.getCountBefore(l3, false) >= params.previousResultSize
                    Logger.dev("++ hasPrevious=$_hasPrevious, hasNext=$_hasNext")
                    val added = filterOutSentMessages(insertAllIfNotExist, result.upsertResults)
                    if (added.isNotEmpty()) {
                        ThreadUtils.runOnThreadOption(this) {
                            notifyMessagesAdded(SyncEventType.MESSAGE_FILL, added)
                        }
                    }
                    val filterMapToSentMessages =
                        MessageFilters.filterMapToSentMessages(result.upsertResults)
                    if (filterMapToSentMessages.isNotEmpty()) {
                        ThreadUtils.runOnThreadOption(this) {
                            notifyMessagesUpdated(
                                SyncEventType.EVENT_MESSAGE_SENT,
                                filterMapToSentMessages
                            )
                        }
                    }
                    val latestMessage2 = cachedMessages.latestMessage
                    if (latestMessage2 != null) {
                        // Continues forward without an upper bound (Long.MAX_VALUE), so the window
                        // catches up to the newest messages.
                        fillNextGap(true, latestMessage2.createdAt, Long.MAX_VALUE)
                    }
                }
            } catch (e2: Exception) {
                Logger.dev(e2)
                i++
            }
            val sb2 = StringBuilder()
            sb2.append("++ results size=")
                .append(messages?.size ?: -1)
                .append(", retry count=").append(i)
            Logger.dev(sb2.toString())
            // Stops after any successful load, even an empty one, or after three failed attempts.
            // Example: two failures then success gives one load. Three failures give up with
            // messages still null.
            if (messages != null || i >= 3) {
                return
            }
        }
    }

    /**
     * Passes its third argument as the starting timestamp and its second as the end bound to
     * fillPreviousGapBlocking. Nothing is queued once the executor is disabled.
     */
    private fun fillPreviousGap(z3: Boolean, l3: Long, l4: Long) {
        val sb = StringBuilder()
        sb.append(">> ").append(className)
            .append("::fillPreviousGap(). hasMore: ").append(z3).append(", oldestTs=")
            .append(l3).append(", latestTs=").append(l4)
        Logger.dev(sb.toString())
        if (!previousGapWorker.isEnabled) {
            return
        }
        ExecutorUtils.submitIfEnabled(previousGapWorker) {
            fillPreviousGapBlocking(z3, l4, l3)
        }
    }

    /**
     * Mirror of fillNextGapBlocking toward older messages. It loads pages of 100 before the
     * current timestamp until a page covers endTs, then one final page of
     * params.previousResultSize.
     */
    private fun fillPreviousGapBlocking(hasMore: Boolean, fromTs: Long, endTs: Long) {
        var ts = fromTs
        try {
            while (true) {
                val list: MutableList<BaseMessage> = ArrayList()
                val list2: MutableList<MessageUpsertResult> = ArrayList()
                if (hasMore) {
                    val result = repository.loadPreviousWithoutCache(ts, 100)
                    val sb = StringBuilder()
                    sb.append(">> ")
                        .append(className)
                        .append("::fillPreviousGap(). fillPreviousGap fromCache: ")
                        .append(result.fromCache)
                        .append(", size: ")
                        .append(result.messages.size)
                    Logger.dev(sb.toString())
                    list.addAll(result.messages)
                    list2.addAll(result.upsertResults)
                }
                val z = shouldLoadMore(list, endTs)
                if (!z) {
                    val baseTs = if (list.isEmpty()) endTs else minCreatedAt(list)
                    val result = repository.loadPreviousWithoutCache(
                        baseTs,
                        params.previousResultSize
                    )
                    val sb8 = StringBuilder()
                    sb8.append(">> ")
                        .append(className)
                        .append("::fillPreviousGap(). loadPreviousWithoutCache fromCache: ")
                        .append(result.fromCache)
                        .append(", size: ")
                        .append(result.messages.size)
                    Logger.dev(sb8.toString())
                    val messages = result.messages
                    list2.addAll(result.upsertResults)
                    if (messages.isNotEmpty()) {
                        list.addAll(messages)
                        list.sortWith(cachedMessages.comparator)
                    }
                    val countExceptSameTsMessages =
                        params.countExceptSameTsMessages(messages, baseTs)
                    // Unlike the next-side fill, this overwrites _hasPrevious outright. A short
                    // final page can set it to false, and a full one can set it back to true.
                    _hasPrevious =
                        countExceptSameTsMessages >= params.previousResultSize
                    val sb9 = StringBuilder()
                    sb9.append("hasPrevious: ").append(_hasPrevious).append(", prevSize: ")
                        .append(countExceptSameTsMessages).append(", param size: ")
                        .append(params.previousResultSize)
                    Logger.dev(sb9.toString())
                }
                // The cursor and oldestTs only move when something was loaded. An empty page
                // leaves them as they were and ends the loop.
                if (list.isNotEmpty()) {
                    ts = minCreatedAt(list)
                    oldestTs.setIfSmaller(ts)
                }
                val added = filterOutSentMessages(cachedMessages.insertAllIfNotExist(list), list2)
                if (added.isNotEmpty()) {
                    ThreadUtils.runOnThreadOption(this) {
                        notifyMessagesAdded(SyncEventType.MESSAGE_FILL, added)
                    }
                }
                val filterMapToSentMessages = MessageFilters.filterMapToSentMessages(list2)
                if (filterMapToSentMessages.isNotEmpty()) {
                    ThreadUtils.runOnThreadOption(this) {
                        notifyMessagesUpdated(
                            SyncEventType.EVENT_MESSAGE_SENT,
                            filterMapToSentMessages
                        )
                    }
                }
                if (!z) {
                    break
                }
            }
        } catch (e3: Exception) {
            Logger.dev(e3)
        }
    }

    /**
     * An empty list yields Long.MAX_VALUE, so a following setIfSmaller leaves the holder
     * unchanged.
     */
    private fun minCreatedAt(list: List<BaseMessage>): Long = list.minOfOrNull { it.createdAt } ?: Long.MAX_VALUE

    /**
     * An empty list yields 0, so a following setIfBigger leaves the holder unchanged.
     */
    private fun maxCreatedAt(list: List<BaseMessage>): Long = list.maxOfOrNull { it.createdAt } ?: 0L

    /**
     * Mutates each message in place according to params.messagePayloadFilter, so messages handed
     * to the handler carry only the requested payload parts.
     */
    private fun filterMessagePayload(list: List<BaseMessage>) {
        for (g in list) {
            g.filterMessagePayload(params.messagePayloadFilter)
        }
    }

    /**
     * Runs on the worker after initialize. The first phase loads the window from the local cache
     * and reports it through onCacheResult. The second phase loads from the server, recomputes
     * hasPrevious and hasNext, and reports through onApiResult, followed by sent-message updates.
     */
    private fun initializeBlocking(e: CacheApiHandler?, initPolicy: CacheStrategy) {
        if (collectionLifecycle.initializeCache()) {
            ThreadUtils.runOnThreadOption(e) {
                it.onCacheResult(null, SendbirdException("$className is already initialized.", 800100))
                it.onApiResult(null, SendbirdException("$className is already initialized.", 800100))
            }
            return
        }
        val l3 = startingPoint
        // Flags and the window are reset so the collection starts from startingPoint alone.
        _hasPrevious = true
        _hasNext = l3 != Long.MAX_VALUE
        cachedMessages.clear()
        val reference = AtomicReference<SendbirdException>()
        try {
            if (isDisposed()) {
                throw SendbirdException("Collection has been disposed.", 800600)
            }
            // Local-cache window around startingPoint. A failure here is reported only through
            // onCacheResult; the API phase still runs.
            val list = repository.loadPreviousAndNextFromCache(l3)
            Logger.dev("initialize::cachedList size: " + list.size)
            cachedMessages.addAll(list)
        } catch (e22: Exception) {
            Logger.w(e22)
            reference.set(SendbirdException(e22))
        } finally {
            collectionLifecycle = CacheState.INITIALIZED_CACHE
            ThreadUtils.runOnThreadOption(this) {
                val error = reference.get()
                if (error == null) {
                    onResultChanged(true)
                    e?.onCacheResult(cachedMessages.copyToList(), null)
                } else {
                    e?.onCacheResult(null, error)
                }
            }
        }
        val f = AtomicReference<PendingMessages>()
        val reference2 = AtomicReference<SendbirdException>()
        try {
            if (isDisposed()) {
                throw SendbirdException("Collection has been disposed.", 800600)
            }
            val w0a = repository.loadPreviousAndNextWithoutCache(l3)
            val sb3 = StringBuilder()
            sb3.append("initialize::apiList size: ")
                .append(w0a.messages.size).append(", policy: ").append(initPolicy)
            Logger.dev(sb3.toString())
            // CACHE_AND_REPLACE_BY_API drops the cache-phase window, so the API result replaces it
            // instead of merging into it.
            if (initPolicy == CacheStrategy.CACHE_AND_REPLACE_BY_API) {
                cachedMessages.clear()
            }
            val added = filterOutSentMessages(
                cachedMessages.insertAllIfNotExist(w0a.messages),
                w0a.upsertResults
            )
            f.set(
                PendingMessages(
                    added,
                    MessageFilters.filterMapToSentMessages(w0a.upsertResults)
                )
            )
            val sb4 = StringBuilder()
            sb4.append("params size: [").append(params.previousResultSize).append(',')
                .append(params.nextResultSize).append(']')
            Logger.dev(sb4.toString())
            val sb11 = StringBuilder()
            sb11.append("count before/after: [").append(
                cachedMessages.getCountBefore(l3, false)
            ).append(" / ")
                .append(cachedMessages.getCountAfter(l3, false)).append(']')
            Logger.dev(sb11.toString())
            // Example: previousResultSize 30 and nextResultSize 30 with 30 messages before
            // startingPoint and 12 after gives hasPrevious true and hasNext false.
            _hasPrevious =
                cachedMessages.getCountBefore(l3, false) >= params.previousResultSize
            val countAfter = cachedMessages.getCountAfter(l3, false)
            _hasNext = countAfter >= params.nextResultSize
            // An exactly full next page may be the true end, so the channel's newest message is
            // checked to settle hasNext.
            if (countAfter == params.nextResultSize) {
                updateLatestMessageFrom(added)
                confirmHasNext()
            }
            val sb12 = StringBuilder()
            sb12.append("++ hasPrevious=").append(_hasPrevious).append(", hasNext=")
                .append(_hasNext)
            Logger.dev(sb12.toString())
            // Once the server says nothing newer is pending, the rest of the local cache up to the
            // end is pulled in. These messages are appended to the API result given to the
            // handler.
            if (!_hasNext) {
                val latestMessage2 = cachedMessages.latestMessage
                val createdAt = latestMessage2?.createdAt ?: 0L
                val loadNextFromCacheUntilEnd = repository.loadNextFromCacheUntilEnd(createdAt)
                val insertAllIfNotExist2 = cachedMessages.insertAllIfNotExist(
                    loadNextFromCacheUntilEnd
                )
                if (insertAllIfNotExist2.isNotEmpty()) {
                    f.get().messages.addAll(insertAllIfNotExist2)
                }
                Logger.dev("-- list size = " + insertAllIfNotExist2.size)
            }
            // With an empty window the synced range keeps its startingPoint-based values. The
            // finally block still runs.
            if (cachedMessages.size() == 0) {
                return
            }
            val oldestMessage = cachedMessages.oldestMessage
            if (oldestMessage != null) {
                oldestTs.set(oldestMessage.createdAt)
            }
            val latestMessage3 = cachedMessages.latestMessage
            if (latestMessage3 != null) {
                latestTs.set(latestMessage3.createdAt)
            }
        } catch (e3: Exception) {
            Logger.dev("Failed from api: " + e3.message)
            if (cachedMessages.size() > 0) {
                val list2 = cachedMessages.copyToList()
                val f2 = ChannelDispatch.eitherGroupOrFeed(_channel) { it.messageChunk }
                if (f2 == null || !f2.contains(list2)) {
                    val n2 = startingPoint
                    if (n2 == Long.MAX_VALUE) {
                        val latestMessage4 = cachedMessages.latestMessage
                        val sb7 = StringBuilder()
                        sb7.append("setting syncedTs to latest message[")
                            .append(latestMessage4?.createdAt)
                            .append("]. (sp=Long.MAX_VALUE)")
                        Logger.dev(sb7.toString())
                        val latestMessage5 = cachedMessages.latestMessage
                        if (latestMessage5 != null) {
                            latestTs.set(latestMessage5.createdAt)
                            oldestTs.set(latestMessage5.createdAt)
                        }
                    } else if (n2 == 0L) {
                        val oldestMessage2 = cachedMessages.oldestMessage
                        val sb8 = StringBuilder()
                        sb8.append("setting syncedTs to oldest message[")
                            .append(oldestMessage2?.createdAt)
                            .append("]. (sp=0)")
                        Logger.dev(sb8.toString())
                        val oldestMessage3 = cachedMessages.oldestMessage
                        if (oldestMessage3 != null) {
                            latestTs.set(oldestMessage3.createdAt)
                            oldestTs.set(oldestMessage3.createdAt)
                        }
                    }
                } else {
                    Logger.dev("expanding syncedTs")
                    val oldestMessage4 = cachedMessages.oldestMessage
                    if (oldestMessage4 != null) {
                        oldestTs.set(oldestMessage4.createdAt)
                    }
                    val latestMessage6 = cachedMessages.latestMessage
                    if (latestMessage6 != null) {
                        latestTs.set(latestMessage6.createdAt)
                    }
                }
            }
            reference2.set(SendbirdException(e3))
        } finally {
            // Runs whether the API phase succeeded or not. It marks the collection fully
            // initialized, refreshes the channel, starts a changelog request and delivers the API
            // result or error.
            collectionLifecycle = CacheState.INITIALIZED
            refreshChannel(SyncEventType.CHANNEL_REFRESH)
            requestChangeLogs()
            ThreadUtils.runOnThreadOption(this) {
                val error = reference2.get()
                if (error == null) {
                    onResultChanged()
                    e?.onApiResult(f.get().messages, null)
                    val upsertToSentMessages = f.get().upsertToSentMessages
                    if (upsertToSentMessages.isNotEmpty()) {
                        notifyMessagesUpdated(
                            SyncEventType.EVENT_MESSAGE_SENT,
                            upsertToSentMessages
                        )
                    }
                } else {
                    e?.onApiResult(null, error)
                }
            }
        }
    }

    /**
     * Runs on the huge-gap executor after reconnects. It skips when the lifecycle check fails. For
     * an empty window it loads around startingPoint. If the synced range already spans the window,
     * it just marks sync ready. Otherwise it asks the server whether the gap is too large to fill,
     * then fills it.
     */
    private fun checkHugeGapAndFillGapBlocking() {
        try {
            ensureLifecycleActive()
        } catch (e2: SendbirdException) {
            return
        }
        if (cachedMessages.size() <= 0) {
            fillPreviousAndNextBlocking(startingPoint)
            syncReady.set(true)
            return
        }
        val createdAt = oldestTs.get()
        val createdAt2 = latestTs.get()
        // The window is non-empty here, so an oldest message exists. The newest end counts as
        // Long.MAX_VALUE once the window reaches the end.
        val createdAt3 = cachedMessages.oldestMessage!!.createdAt
        val createdAt4 =
            if (_hasNext) cachedMessages.latestMessage!!.createdAt else Long.MAX_VALUE
        // Example: synced range 100..500 and window 150..450 while hasNext is true means
        // everything cached is current, so no gap request is made.
        if (_hasNext && createdAt <= createdAt3 && createdAt2 >= createdAt4) {
            Logger.dev("internalCheckHugeGapAndFillGap(). messages synced. concat event messages")
            syncReady.set(true)
            return
        }
        try {
            // Gives the server the window edges, the synced edges and how many cached messages lie
            // beyond each synced edge. It uses these to judge the gap size.
            val h = GapCheckParams(
                _channel.url,
                _channel.channelType,
                createdAt3,
                createdAt,
                cachedMessages.getCountBefore(createdAt, true),
                createdAt2,
                createdAt4,
                cachedMessages.getCountAfter(createdAt2, true)
            )
            val pair = repository.checkHugeGap(h)
            val sb = StringBuilder()
            sb.append("internalCheckHugeGapAndFillGap(). hugeGap: ")
                .append(pair.first).append(", hasMore: [")
                .append(pair.second?.prevHasMore)
                .append(", ")
                .append(pair.second?.nextHasMore)
                .append(']')
            Logger.dev(sb.toString())
            val sb2 = StringBuilder()
            sb2.append("size: [")
                .append(pair.second?.prevMessages?.size).append(", ")
                .append(pair.second?.nextMessages?.size).append(']')
            Logger.dev(sb2.toString())
            // A huge gap is only reported to the handler. No filling happens, leaving the response
            // to the handler.
            if (pair.first) {
                ThreadUtils.runOnThreadOption(this) {
                    notifyHugeGapDetected()
                }
                return
            }
            val result = pair.second ?: return
            if (result.prevMessages.isNotEmpty()) {
                val minTs = minCreatedAt(result.prevMessages)
                oldestTs.setIfSmaller(minTs)
                val sb3 = StringBuilder()
                sb3.append("requested: ")
                    .append(h.prevCount).append(", received: ")
                    .append(result.prevMessages.size)
                Logger.dev(sb3.toString())
                // Receiving at least as many older messages as were counted past the synced edge
                // means more may exist, so hasPrevious is set back to true.
                if (result.prevMessages.size >= h.prevCount) {
                    Logger.dev("changing hasPrevious")
                    _hasPrevious = true
                }
            }
            if (result.nextMessages.isNotEmpty()) {
                val maxTs = maxCreatedAt(result.nextMessages)
                latestTs.setIfBigger(maxTs)
            }
            val list: MutableList<BaseMessage> = ArrayList()
            list.addAll(result.nextMessages)
            list.addAll(result.prevMessages)
            val added = filterOutSentMessages(
                cachedMessages.insertAllIfNotExist(list),
                result.upsertResults
            )
            if (added.isNotEmpty()) {
                ThreadUtils.runOnThreadOption(this) {
                    notifyMessagesAdded(SyncEventType.MESSAGE_FILL, added)
                }
            }
            val filterMapToSentMessages = MessageFilters.filterMapToSentMessages(
                result.upsertResults
            )
            if (filterMapToSentMessages.isNotEmpty()) {
                ThreadUtils.runOnThreadOption(this) {
                    notifyMessagesUpdated(
                        SyncEventType.EVENT_MESSAGE_SENT,
                        filterMapToSentMessages
                    )
                }
            }
            // Whatever the gap check did not return is filled page by page on the two gap
            // executors, using the server's hasMore flags.
            fillNextGap(result.nextHasMore, latestTs.get(), createdAt4)
            fillPreviousGap(result.prevHasMore, createdAt3, oldestTs.get())
        } catch (e3: SendbirdException) {
            Logger.dev("hugegap exception: " + Log.getStackTraceString(e3))
            Logger.dev("Manually filling gap.")
            fillNextGap(true, latestTs.get(), createdAt4)
            fillPreviousGap(true, createdAt3, oldestTs.get())
        }
    }

    /**
     * Events that come from this device's own send path. Before the collection is live these are
     * still delivered, so a pending message appears during initialization.
     */
    private fun isLocalSource(y: SyncEventType): Boolean {
        return setOf(
            SyncEventType.LOCAL_MESSAGE_PENDING_CREATED,
            SyncEventType.LOCAL_MESSAGE_FAILED,
            SyncEventType.LOCAL_MESSAGE_CANCELED,
            SyncEventType.LOCAL_MESSAGE_RESEND_STARTED
        ).contains(y)
    }

    /**
     * Loads the next page after the newest cached message, or after startingPoint when empty. It
     * updates hasNext and delivers the result or error on the handler through the finally block.
     */
    private fun loadNextBlocking(e: ResultCallback?) {
        val c = AtomicReference<SendbirdException>()
        val f = AtomicReference<PendingMessages>()
        try {
            ensureLifecycleActive()
            // The return still runs the finally block, which delivers an empty list.
            if (!hasNext) {
                f.set(PendingMessages())
                return
            }
            val latestMessage = cachedMessages.latestMessage
            // hasNoGap holds when the newest cached message is within the synced range. Example:
            // latest cached 500 and latestTs 500 gives true. An empty window counts as
            // Long.MIN_VALUE and so is always true.
            val z3 = (latestMessage?.createdAt ?: Long.MIN_VALUE) <= latestTs.get()
            val l = latestMessage?.createdAt ?: startingPoint
            val sb = StringBuilder()
            sb.append(">> ").append(className).append("::loadNext(). latestMessage: ")
                .append(latestMessage?.messageId).append(", hasNoGap: ").append(z3)
                .append(", ts: ").append(l)
            Logger.dev(sb.toString())
            val w0a = repository.loadNext(l)
            val added = filterOutSentMessages(
                cachedMessages.insertAllIfNotExist(w0a.messages),
                w0a.upsertResults
            )
            f.set(
                PendingMessages(
                    added,
                    MessageFilters.filterMapToSentMessages(w0a.upsertResults)
                )
            )
            val fromCache = w0a.fromCache
            // Messages at exactly the base timestamp are excluded, so repeats of the boundary
            // message do not make the page look full.
            val countExceptSameTsMessages = params.countExceptSameTsMessages(w0a.messages, l)
            val sb2 = StringBuilder()
            sb2.append(">> ").append(className)
                .append("::loadNext(). params size: ")
                .append(params.nextResultSize).append(", count : ")
                .append(countExceptSameTsMessages)
            Logger.dev(sb2.toString())
            val y3 = _hasNext
            _hasNext = countExceptSameTsMessages >= params.nextResultSize
            val sb3 = StringBuilder()
            sb3.append(">> ").append(className)
                .append("::loadNext(). fromCache: ").append(fromCache).append(", messages: ")
                .append(w0a.messages.size).append(", messageCount: ")
                .append(countExceptSameTsMessages)
                .append(", prevHasNext: ").append(y3).append(", hasNext: ")
                .append(_hasNext)
            Logger.dev(sb3.toString())
            // A page of exactly nextResultSize may end at the channel's newest message, so the
            // channel latest is re-checked.
            if (countExceptSameTsMessages == params.nextResultSize) {
                val sb4 = StringBuilder()
                sb4.append("messageCount=").append(countExceptSameTsMessages)
                    .append(", nextResultSize=").append(params.nextResultSize)
                Logger.d(sb4.toString())
                updateLatestMessageFrom(added)
                confirmHasNext()
            }
            if (cachedMessages.size() == 0) {
                return
            }
            // When this load flipped hasNext from true to false, the window is at the end, so the
            // rest of the local cache past it is appended to the result.
            if (y3 && !_hasNext) {
                val loadNextFromCacheUntilEnd = repository.loadNextFromCacheUntilEnd(
                    cachedMessages.latestMessage!!.createdAt
                )
                val insertAllIfNotExist = cachedMessages.insertAllIfNotExist(loadNextFromCacheUntilEnd)
                if (insertAllIfNotExist.isNotEmpty()) {
                    f.get().messages.addAll(insertAllIfNotExist)
                }
                Logger.dev("-- list size = " + insertAllIfNotExist.size)
            }
            Logger.dev("fromCache=$fromCache, hasNoGap=$z3")
            // Only a server page loaded against a gap-free window may extend the synced range.
            // Cache-only pages could hide server changes.
            if (!fromCache && z3) {
                latestTs.setIfBigger(cachedMessages.latestMessage!!.createdAt)
            }
        } catch (e2: Exception) {
            c.set(SendbirdException(e2))
        } finally {
            ThreadUtils.runOnThreadOption(this) {
                val error = c.get()
                if (error == null) {
                    onResultChanged()
                    e?.onResult(f.get().messages, null)
                    val upsertToSentMessages = f.get().upsertToSentMessages
                    if (upsertToSentMessages.isNotEmpty()) {
                        Logger.e("notify updated (SENT)")
                        notifyMessagesUpdated(
                            SyncEventType.EVENT_MESSAGE_SENT,
                            upsertToSentMessages
                        )
                    }
                } else {
                    e?.onResult(null, error)
                }
            }
        }
    }

    /**
     * Mirror of loadNextBlocking for older messages. It loads before the oldest cached message, or
     * before startingPoint when the window is empty.
     */
    private fun loadPreviousBlocking(e: ResultCallback?) {
        val c = AtomicReference<SendbirdException>()
        val f = AtomicReference<PendingMessages>()
        try {
            ensureLifecycleActive()
            if (!hasPrevious) {
                f.set(PendingMessages())
                return
            }
            val oldestMessage = cachedMessages.oldestMessage
            val createa = oldestMessage?.createdAt ?: Long.MAX_VALUE
            // hasNoGap holds when the oldest cached message is not older than oldestTs. An empty
            // window counts as Long.MAX_VALUE and so is always true.
            val z4 = createa >= oldestTs.get()
            val n1 = oldestMessage?.createdAt ?: startingPoint
            val sb = StringBuilder()
            sb.append(">> ").append(className).append("::loadPrevious(). oldestMessage: ")
                .append(oldestMessage?.messageId).append(", hasNoGap: ").append(z4)
                .append(", ts: ").append(n1)
            Logger.dev(sb.toString())
            val messages = repository.loadPrevious(n1)
            val fromCache = messages.fromCache
            val countExceptSameTsMessages = params.countExceptSameTsMessages(messages.messages, n1)
            Logger.dev(
                ">> " + className + "::loadPrevious(). params size: " + params.previousResultSize +
                    ", count : " + countExceptSameTsMessages
            )
            _hasPrevious = countExceptSameTsMessages >= params.previousResultSize
            Logger.dev(
                ">> " + className + "::loadPrevious(). fromCache: " + fromCache + ", messages: " +
                    messages.messages.size + ", messageCount: " + countExceptSameTsMessages +
                    ", hasPrevious: " + _hasPrevious
            )
            val added = filterOutSentMessages(
                cachedMessages.insertAllIfNotExist(messages.messages),
                messages.upsertResults
            )
            f.set(PendingMessages(added, MessageFilters.filterMapToSentMessages(messages.upsertResults)))
            if (cachedMessages.size() == 0) {
                return
            }
            Logger.dev("fromCache=$fromCache, hasNoGap=$z4")
            if (!fromCache && z4) {
                oldestTs.setIfSmaller(cachedMessages.oldestMessage!!.createdAt)
            }
        } catch (e2: Exception) {
            c.set(SendbirdException(e2))
        } finally {
            ThreadUtils.runOnThreadOption(this) {
                val error = c.get()
                if (error == null) {
                    onResultChanged()
                    e?.onResult(f.get().messages, null)
                    val list = f.get().upsertToSentMessages
                    if (list.isNotEmpty()) {
                        notifyMessagesUpdated(
                            SyncEventType.EVENT_MESSAGE_SENT,
                            list
                        )
                    }
                } else {
                    e?.onResult(null, error)
                }
            }
        }
    }

    /**
     * Sends the add, update and delete callbacks of one batch with their own result-changed step
     * suppressed. One notifyChangedUnlessLocal is then posted when anything changed.
     */
    private fun notifyCacheUpsertResults(d: MessageCacheUpsertResults) {
        val sb = StringBuilder()
        sb.append(">> ").append(className).append("::notifyCacheUpsertResults(). live: ")
            .append(isLive())
        Logger.i(sb.toString())
        if (_baseChannelMessageCollectionHandler == null) {
            return
        }
        // Before the collection is live, only local-source batches pass, and only once
        // initialization has started.
        if (!isLive()) {
            if (!collectionLifecycle.initializeStarted()) {
                return
            }
            if (!isLocalSource(d.collectionEventSource)) {
                return
            }
            Logger.dev("init started. local source: " + d.collectionEventSource)
        }
        val sb2 = StringBuilder()
        sb2.append(">> ").append(className).append("::notifyCacheUpsertResults(). context: ")
            .append(d.collectionEventSource).append(", added: ").append(d.addedMessages.size)
            .append(", updated: ").append(d.updatedMessages.size).append(", deleted: ")
            .append(d.deletedMessages.size)
        Logger.dev(sb2.toString())
        val addedMessages = d.addedMessages
        if (!addedMessages.isEmpty()) {
            notifyMessagesAdded(d.collectionEventSource, addedMessages, false)
        }
        val updatedMessages = d.updatedMessages
        if (!updatedMessages.isEmpty()) {
            notifyMessagesUpdated(d.collectionEventSource, updatedMessages, false)
        }
        val deletedMessages = d.deletedMessages
        if (!deletedMessages.isEmpty()) {
            notifyMessagesDeleted(d.collectionEventSource, deletedMessages, false)
        }
        if (d.hasChanges()) {
            ThreadUtils.runOnThreadOption(this) {
                notifyChangedUnlessLocal(d.collectionEventSource)
            }
        }
    }

    private fun onResultChanged() {
        onResultChanged(false)
    }

    private fun onResultChanged(fromCache: Boolean) {
    }

    /**
     * Local-source events do not count as a change of the loaded result.
     */
    private fun notifyChangedUnlessLocal(y: SyncEventType) {
        if (isLocalSource(y)) {
            return
        }
        onResultChanged()
    }

    /**
     * Only reported while live. The handler decides how to recover from the gap.
     */
    private fun notifyHugeGapDetected() {
        if (!isLive()) {
            return
        }
        ThreadUtils.runOnThreadOption(_baseChannelMessageCollectionHandler) {
            it.onHugeGapDetected()
        }
    }

    /**
     * The shared sending context takes its status from the first message only. With a
     * MessageCollectionHandler the callback fires only for group channels, and with a
     * FeedChannelHandler only for feed channels. z3 false skips the result-changed step for
     * batched callers.
     */
    private fun notifyMessagesAdded(
        d: SyncEventType,
        messages: List<BaseMessage>,
        z3: Boolean = true
    ) {
        Logger.dev("source: $d, messages: ${messages.size}")
        if (messages.isEmpty()) {
            return
        }
        if (!isLive()) {
            if (!collectionLifecycle.initializeStarted()) {
                return
            }
            if (!isLocalSource(d)) {
                return
            }
            Logger.dev("init started. local source: $d")
        }
        // Payload filtering happens before delivery and changes the messages passed in.
        filterMessagePayload(messages)
        ThreadUtils.runOnThreadOption(_baseChannelMessageCollectionHandler) { u0 ->
            val channel = _channel
            if (u0 is MessageCollectionHandler) {
                if (channel is GroupChannel) {
                    u0.onMessagesAdded(
                        MessageSendingContext(d, messages[0].sendingStatus),
                        channel,
                        messages
                    )
                }
            } else if (u0 is FeedChannelHandler && channel is FeedChannel) {
                u0.onMessagesAdded(NotificationContext(d), channel, messages)
            }
        }
        if (z3) {
            notifyChangedUnlessLocal(d)
        }
    }

    /**
     * Same gating and routing as notifyMessagesAdded, except payloads are not filtered before
     * delivery.
     */
    private fun notifyMessagesDeleted(
        d: SyncEventType,
        messages: List<BaseMessage>,
        z3: Boolean = true
    ) {
        Logger.dev("source: $d, messages: ${messages.size}")
        if (messages.isEmpty()) {
            return
        }
        if (!isLive()) {
            if (!collectionLifecycle.initializeStarted()) {
                return
            }
            if (!isLocalSource(d)) {
                return
            }
            Logger.dev("init started. local source: $d")
        }
        ThreadUtils.runOnThreadOption(_baseChannelMessageCollectionHandler) { u0 ->
            val channel = _channel
            if (u0 is MessageCollectionHandler) {
                if (channel is GroupChannel) {
                    u0.onMessagesDeleted(
                        MessageSendingContext(d, messages[0].sendingStatus),
                        channel,
                        messages
                    )
                }
            } else if (u0 is FeedChannelHandler && channel is FeedChannel) {
                u0.onMessagesDeleted(NotificationContext(d), channel, messages)
            }
        }
        if (z3) {
            notifyChangedUnlessLocal(d)
        }
    }

    /**
     * Holds the lock so two clean-ups cannot overlap. Whether initialization had completed is
     * captured before super.cleanUp so the post-dispose chunk extension can still use it.
     */
    internal override fun cleanUp(logout: Boolean) {
        synchronized(lock) {
            val z2 = collectionLifecycle.initializeDone()
            val sb = StringBuilder()
            sb.append(">> ").append(className).append("::cleanUp(").append(logout)
                .append("). hasBeenInitialized: ").append(z2)
            Logger.dev(sb.toString())
            super.cleanUp(logout)
            stopTimeoutScheduler()
            _baseChannelMessageCollectionHandler = null
            // shutdownNow interrupts queued and running loads and fills. Their callbacks may
            // therefore never arrive after disposal.
            worker.shutdownNow()
            nextGapWorker.shutdownNow()
            previousGapWorker.shutdownNow()
            hugeGapWorker.shutdownNow()
            repository.dispose()
            _hasNext = false
            _hasPrevious = false
            // A logout skips chunk extension and the last-accessed update.
            if (!logout) {
                runPostDisposeJobs(z2)
                // The worker is already shut down, so a throwaway executor records the
                // last-accessed time and is shut down once the task is queued.
                val newSingleExecutor = Executors.newSingleThreadExecutor()
                newSingleExecutor.submit {
                    channelManager.channelCacheManager
                        .updateMessageCollectionLastAccessedAt(_channel.url)
                }
                newSingleExecutor.shutdown()
            }
        }
    }

    /**
     * Replaces any running timer with a one-shot timer. It clears its own reference before calling
     * the handler, so the handler may schedule a new one.
     */
    internal fun createTimeoutScheduler(
        l3: Long,
        handler: (Any?) -> Unit
    ) {
        Logger.dev("createTimeoutScheduler. timeout: $l3, previous: $timeoutScheduler")
        val x1 = timeoutScheduler
        x1?.stop(true)
        // Waits 1000 more than the given duration. Example: a remaining duration of 5000 fires
        // after 6000, so the mute has lapsed when checked again.
        val j0 = TaskTimer("bmc-auh", l3 + 1000) {
            Logger.dev("timeout handler timed out")
            timeoutScheduler = null
            handler(null)
        }
        j0.once()
        timeoutScheduler = j0
    }

    /**
     * Convenience form that takes the url and type from the channel.
     */
    protected fun onChannelDeleted(collectionEventSource: SyncEventType, channel: BaseChannel) {
        onChannelDeleted(collectionEventSource, channel.url, channel.channelType)
    }

    /**
     * Disposal is a non-logout cleanUp, so chunk extension and the last-accessed update still run.
     */
    override fun dispose() {
        Logger.i(">> $className::dispose()")
        cleanUp(false)
    }

    /**
     * Events for other channels are ignored. For this channel, the mute timer stops before
     * deletion is handled.
     */
    override fun onChannelDeleted(
        collectionEventSource: SyncEventType,
        channelUrl: String,
        channelType: ChannelType
    ) {
        val sb = StringBuilder()
        sb.append(">> ").append(className).append("::onChannelDeleted() source=").append(collectionEventSource)
        Logger.d(sb.toString())
        if (isCurrentChannel(channelUrl)) {
            stopTimeoutScheduler()
            handleChannelDeleted(collectionEventSource, channelUrl)
        }
    }

    /**
     * A canceled message is reported as updated, not deleted, tagged as a local source so it is
     * delivered even before the collection goes live.
     */
    protected fun onMessageCanceled(canceledMessage: BaseMessage) {
        if (!isCurrentChannel(canceledMessage.channelUrl)) {
            return
        }
        notifyMessagesUpdated(
            SyncEventType.LOCAL_MESSAGE_CANCELED,
            listOf(canceledMessage)
        )
        onPendingMessagesChanged()
    }

    /**
     * Channel events for other channels are ignored.
     */
    override fun onChannelEvent(collectionEventSource: SyncEventType, channel: BaseChannel) {
        val sb = StringBuilder()
        sb.append(">> ").append(className).append("::onChannelUpdated() source=").append(collectionEventSource)
        Logger.d(sb.toString())
        if (isCurrentChannel(channel.url)) {
            notifyChannelUpdated(collectionEventSource)
        }
    }

    /**
     * Queues a forward fill from l3 to l4 on its own executor. Nothing is queued once that
     * executor is disabled, for example after cleanUp.
     */
    internal fun fillNextGap(z3: Boolean, l3: Long, l4: Long) {
        val sb = StringBuilder()
        sb.append(">> ").append(className)
            .append("::fillNextGap(). hasMore: ").append(z3).append(", oldestTs=")
            .append(l3).append(", latestTs=").append(l4)
        Logger.dev(sb.toString())
        if (!nextGapWorker.isEnabled) {
            return
        }
        ExecutorUtils.submitIfEnabled(nextGapWorker) {
            fillNextGapBlocking(z3, l3, l4)
        }
    }

    /**
     * One callback is sent if any channel in the batch is this one, however many match.
     */
    override fun onChannelMembersChanged(collectionEventSource: SyncEventType, channels: List<GroupChannel>) {
        val sb = StringBuilder()
        sb.append(">> ").append(className)
            .append("::onChannelsUpdated() source=").append(collectionEventSource)
        Logger.d(sb.toString())
        val o1 = channels.firstOrNull { isCurrentChannel(it.url) }
        if (o1 != null) {
            notifyChannelUpdated(collectionEventSource)
        }
    }

    /**
     * Messages older than the channel's new offset are removed from the window and reported as
     * deleted.
     */
    protected fun onMessageOffsetTimestampChanged(channel: BaseChannel) {
        if (!isCurrentChannel(channel.url)) {
            return
        }
        ChannelDispatch.eitherGroupOrFeed(channel) { groupChannel ->
            Logger.d("onMessageOffsetTimestampChanged. offset: " + groupChannel.messageOffsetTimestamp)
            val list = cachedMessages.removeAllBefore(groupChannel.messageOffsetTimestamp)
            notifyMessagesDeleted(SyncEventType.EVENT_CHANNEL_CHANGED, list)
        }
    }

    /**
     * Read from the local cache on each access, not from the window. It keeps only messages
     * matching params and is sorted with comparator. It is empty until initialization has started.
     */
    val failedMessages: List<BaseMessage>
        get() {
            if (!collectionLifecycle.initializeStarted()) {
                Logger.w("Collection is not initialized.")
                return emptyList()
            }
            val loadFailedMessages = channelManager.channelCacheManager
                .loadFailedMessages(_channel)
            val arrayList = ArrayList<BaseMessage>()
            for (o1 in loadFailedMessages) {
                if (params.belongsTo(o1)) {
                    arrayList.add(o1)
                }
            }
            return arrayList.sortedWith(comparator)
        }

    /**
     * False, with a warning, until the cache phase of initialization has run, whatever _hasNext
     * holds.
     */
    val hasNext: Boolean
        get() {
            if (!collectionLifecycle.initializeCache()) {
                Logger.w("Collection is not initialized.")
                return false
            }
            return _hasNext
        }

    val hasPrevious: Boolean
        get() {
            if (!collectionLifecycle.initializeCache()) {
                Logger.w("Collection is not initialized.")
                return false
            }
            return _hasPrevious
        }

    /**
     * Same source and filtering as failedMessages, but for pending messages.
     */
    val pendingMessages: List<BaseMessage>
        get() {
            if (!collectionLifecycle.initializeStarted()) {
                Logger.w("Collection is not initialized.")
                return emptyList()
            }
            val loadPendingMessages = channelManager.channelCacheManager
                .loadPendingMessages(_channel)
            val arrayList = ArrayList<BaseMessage>()
            for (o1 in loadPendingMessages) {
                if (params.belongsTo(o1)) {
                    arrayList.add(o1)
                }
            }
            return arrayList.sortedWith(comparator)
        }

    /**
     * Returns a copy of the window, so callers cannot change cachedMessages through it.
     */
    val succeededMessages: List<BaseMessage>
        get() {
            if (!collectionLifecycle.initializeCache()) {
                Logger.w("Collection is not initialized.")
                return emptyList()
            }
            return cachedMessages.copyToList()
        }

    /**
     * A positive remaining duration schedules a mute re-check. A null restriction or a duration of
     * 0 or less cancels any pending one.
     */
    override fun onRestrictionChanged(restrictionInfo: RestrictionInfo?) {
        Logger.dev("onRestrictionChanged. restrictionInfo: $restrictionInfo")
        if (restrictionInfo != null && restrictionInfo.remainingDuration > 0L) {
            createTimeoutScheduler(
                restrictionInfo.remainingDuration,
            ) {
                checkMuted(MuteState.UNMUTED)
            }
        } else {
            stopTimeoutScheduler()
        }
    }

    /**
     * Single message updates go through the same batch path as changelog updates.
     */
    protected fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {
        if (!isCurrentChannel(channel.url)) {
            return
        }
        onMessagesUpdated(
            SyncEventType.EVENT_MESSAGE_UPDATED,
            channel,
            listOf(message)
        )
    }

    /**
     * Reacts to local send-state changes of this channel's messages. It works on a clone so later
     * changes to the upserted message do not reach the window. NOTHING results and messages
     * outside params are ignored.
     */
    internal fun handleLocalMessageUpserted(upsertResult: MessageUpsertResult) {
        Logger.d("onLocalMessageUpserted($upsertResult)")
        val clone = BaseMessage.clone(upsertResult.upsertedMessage) ?: return
        val oldMessage = upsertResult.deletedMessage
        if (!isCurrentChannel(clone.channelUrl)) {
            val sb = StringBuilder()
            sb.append("doesn't belong to current channel. current: ")
                .append(_channel.url).append(", upserted channel: ").append(clone.channelUrl)
            Logger.d(sb.toString())
            return
        }
        if (upsertResult.type == MessageUpsertResult.UpsertType.NOTHING) {
            Logger.dev("result type NOTHING")
            return
        }
        if (!params.belongsTo(clone)) {
            val sb2 = StringBuilder()
            sb2.append("message(").append(clone.summarizedToString())
                .append(") doesn't belong to param")
            Logger.d(sb2.toString())
            return
        }
        when (upsertResult.type) {
            // Replies wait for their parent to load before being announced. Other new pending
            // messages are announced at once.
            MessageUpsertResult.UpsertType.PENDING_CREATED -> {
                if (clone.parentMessageId > 0L) {
                    fetchParentMessage(clone)
                } else {
                    notifyMessagesAdded(
                        SyncEventType.LOCAL_MESSAGE_PENDING_CREATED,
                        listOf(clone)
                    )
                }
            }

            // Reported only when a previous version existed to replace.
            MessageUpsertResult.UpsertType.PENDING_TO_FAILED -> {
                if (oldMessage != null) {
                    notifyMessagesUpdated(
                        SyncEventType.LOCAL_MESSAGE_FAILED,
                        listOf(clone)
                    )
                }
            }

            MessageUpsertResult.UpsertType.FAILED_TO_PENDING -> notifyMessagesUpdated(
                SyncEventType.LOCAL_MESSAGE_RESEND_STARTED,
                listOf(clone)
            )

            // At the end of the window, the sent message joins cachedMessages and is reported as
            // updated, replacing its pending form. When more messages lie ahead, the window is not
            // touched: the pending copy is removed from view and only the channel's latest message
            // is refreshed.
            MessageUpsertResult.UpsertType.PENDING_TO_SUCCEEDED, MessageUpsertResult.UpsertType.FAILED_TO_SUCCEEDED -> if (!_hasNext) {
                val insertAllIfNotExist: List<BaseMessage> =
                    cachedMessages.insertAllIfNotExist(listOf(clone))
                if (!insertAllIfNotExist.isEmpty()) {
                    // latestTs only moves after a gap fill has completed. A message arriving
                    // mid-reconnect does not mark the unfilled range as synced.
                    if (syncReady.get()) {
                        latestTs.setIfBigger(insertAllIfNotExist[0].createdAt)
                    }
                    notifyMessagesUpdated(
                        SyncEventType.EVENT_MESSAGE_SENT,
                        insertAllIfNotExist
                    )
                }
            } else if (oldMessage != null) {
                ExecutorUtils.submitIfEnabled(worker) { updateChannelLatestMessage(clone) }
                notifyMessagesDeleted(
                    SyncEventType.EVENT_MESSAGE_SENT,
                    listOf(oldMessage)
                )
            }

            // Only translations of messages already in the window are reported.
            MessageUpsertResult.UpsertType.TRANSLATED -> {
                if (cachedMessages.updateIfExist(clone)) {
                    notifyMessagesUpdated(
                        SyncEventType.EVENT_MESSAGE_UPDATED,
                        listOf(clone)
                    )
                }
            }

            else -> {}
        }
        // Calls the pending and failed change hooks to match each transition.
        when (upsertResult.type) {
            MessageUpsertResult.UpsertType.PENDING_CREATED, MessageUpsertResult.UpsertType.PENDING_TO_SUCCEEDED -> onPendingMessagesChanged()
            MessageUpsertResult.UpsertType.PENDING_TO_FAILED, MessageUpsertResult.UpsertType.FAILED_TO_PENDING -> {
                onPendingMessagesChanged()
                onFailedMessagesChanged()
            }

            MessageUpsertResult.UpsertType.FAILED_TO_SUCCEEDED -> onFailedMessagesChanged()
            else -> {}
        }
    }

    /**
     * Synchronized so two calls cannot both pass the started check. It rejects disposed or
     * already-started collections through both handler callbacks, records a cache-usage stat and
     * queues the two-phase load on the worker.
     */
    @Synchronized
    fun initialize(initPolicy: CacheStrategy, handler: CacheApiHandler?) {
        Logger.dev(">> $className::init(), startingPoint=$startingPoint")
        if (isDisposed()) {
            ThreadUtils.runOnThreadOption(handler) {
                it.onCacheResult(null, SendbirdException("Collection has been disposed.", 800600))
                it.onApiResult(null, SendbirdException("Collection has been disposed.", 800600))
            }
            return
        }
        if (collectionLifecycle.initializeStarted()) {
            ThreadUtils.runOnThreadOption(handler) {
                it.onCacheResult(null, SendbirdException("$className is already initialized.", 800100))
                it.onApiResult(null, SendbirdException("$className is already initialized.", 800100))
            }
            return
        }
        collectionLifecycle = CacheState.INITIALIZE_STARTED
        statsCollector.append(
            LocalCacheStat(
                context.useLocalCache,
                LocalCacheStat.CollectionInterfaceStat(null, true, initPolicy)
            )
        )
        ExecutorUtils.submitIfEnabled(worker) { initializeBlocking(handler, initPolicy) }
    }

    /**
     * Queued only while live and while the huge-gap executor accepts work.
     */
    internal fun internalCheckHugeGapAndFillGap() {
        val sb = StringBuilder()
        sb.append("internalCheckHugeGapAndFillGap(). cachedMessages size=")
            .append(cachedMessages.size())
        Logger.dev(sb.toString())
        if (hugeGapWorker.isEnabled && isLive()) {
            ExecutorUtils.submitIfEnabled(hugeGapWorker) { checkHugeGapAndFillGapBlocking() }
        }
    }

    override fun onUserLoggedIn() {
        Logger.i("onLoggedIn().")
    }

    override fun onUserLoggedOut() {
        Logger.i("onLoggedOut(). current user logged out.")
    }

    /**
     * Channels are matched by url only.
     */
    protected fun isCurrentChannel(channelUrl: String): Boolean = channelUrl == _channel.url

    /**
     * When the window is at the end, the live message goes through the change-type decision and
     * may be added. Otherwise it lies beyond the loaded range and only updates the tracked channel
     * latest message.
     */
    override fun onMessageAdded(collectionEventSource: SyncEventType, channel: BaseChannel, message: BaseMessage) {
        val sb = StringBuilder()
        sb.append(">> ").append(className).append("::onMessageAdded(")
            .append(collectionEventSource).append(", ").append(channel.url).append(", ").append(
                message.summarizedToString()
            ).append("). currentChannel: ").append(_channel.url)
            .append(", hasNext: ").append(_hasNext)
        Logger.i(sb.toString())
        if (isCurrentChannel(channel.url)) {
            if (!_hasNext) {
                val upsertResults = applyMessagesToCache(collectionEventSource, listOf(message))
                // As with sent messages, latestTs only advances after sync is ready.
                if (!upsertResults.addedMessages.isEmpty() && syncReady.get()) {
                    latestTs.setIfBigger(upsertResults.addedMessages[0].createdAt)
                }
                notifyCacheUpsertResults(upsertResults)
            } else {
                ExecutorUtils.submitIfEnabled(worker) { updateChannelLatestMessage(message) }
            }
        }
    }

    /**
     * Loads only when hasNext is true and the collection is live. Otherwise the reply depends on
     * lifecycle: the not-initialized error before full initialization, the disposed error after
     * disposal, and an empty list in any other state.
     */
    fun loadNext(handler: ResultCallback?) {
        Logger.dev(
            ">> " + className + "::loadNext(). hasNext: " + _hasNext + ", isLive: " + isLive()
        )
        if (hasNext && isLive()) {
            ExecutorUtils.submitIfEnabled(worker) { loadNextBlocking(handler) }
            return
        }
        ThreadUtils.runOnThreadOption(handler) {
            when (collectionLifecycle) {
                CacheState.CREATED, CacheState.INITIALIZE_STARTED, CacheState.INITIALIZED_CACHE -> it.onResult(
                    null,
                    SendbirdException(
                        "Collection has not been initialized.",
                        800100
                    )
                )

                CacheState.DISPOSED -> it.onResult(
                    null,
                    SendbirdException(
                        "Collection has been disposed.",
                        800600
                    )
                )

                else -> it.onResult(emptyList(), null)
            }
        }
    }

    /**
     * Same gating and replies as loadNext, keyed on hasPrevious.
     */
    fun loadPrevious(handler: ResultCallback?) {
        Logger.dev(
            ">> " + className + "::loadPrevious(). hasPrevious: " + _hasPrevious + ", isLive: " + isLive()
        )
        if (hasPrevious && isLive()) {
            ExecutorUtils.submitIfEnabled(worker) { loadPreviousBlocking(handler) }
            return
        }
        ThreadUtils.runOnThreadOption(handler) {
            when (collectionLifecycle) {
                CacheState.CREATED, CacheState.INITIALIZE_STARTED, CacheState.INITIALIZED_CACHE -> it.onResult(
                    null,
                    SendbirdException(
                        "Collection has not been initialized.",
                        800100
                    )
                )

                CacheState.DISPOSED -> it.onResult(
                    null,
                    SendbirdException(
                        "Collection has been disposed.",
                        800600
                    )
                )

                else -> it.onResult(emptyList(), null)
            }
        }
    }

    /**
     * Only deletions of messages present in the window are reported.
     */
    override fun onMessageDeleted(collectionEventSource: SyncEventType, channel: BaseChannel, messageId: Long) {
        val sb = StringBuilder()
        sb.append(">> ").append(className)
            .append("::onMessageDeleted(").append(collectionEventSource).append(", ").append(channel.url)
            .append(", ").append(messageId).append("). currentChannel: ").append(_channel.url)
        Logger.d(sb.toString())
        if (isCurrentChannel(channel.url)) {
            val removeByMessageId: BaseMessage? = cachedMessages.removeByMessageId(messageId)
            if (removeByMessageId != null) {
                notifyMessagesDeleted(
                    collectionEventSource,
                    listOf(removeByMessageId)
                )
            }
        }
    }

    /**
     * All updates for this channel go through applyMessagesToCache. An update can add, update or
     * remove a message depending on whether it still fits the window.
     */
    override fun onMessagesUpdated(
        collectionEventSource: SyncEventType,
        channel: BaseChannel,
        messages: List<BaseMessage>
    ) {
        val sb = StringBuilder()
        sb.append(">> ").append(className)
            .append("::onMessageUpdated(").append(collectionEventSource).append(", ").append(channel.url)
            .append(", ").append(
                messages.map { it.summarizedToString() }
            ).append("). currentChannel: ")
            .append(_channel.url)
        Logger.d(sb.toString())
        if (isCurrentChannel(channel.url)) {
            notifyCacheUpsertResults(applyMessagesToCache(collectionEventSource, messages))
        }
    }

    /**
     * Cleared at the start of each connect, so live messages stop extending latestTs until a gap
     * fill after reconnect completes.
     */
    override fun onSocketConnectStarted() {
        Logger.i("onSocketConnectStarted().")
        syncReady.set(false)
    }

    override fun onSocketConnected(reconnected: Boolean) {
        val sb = StringBuilder()
        sb.append("onSocketConnected(").append(reconnected).append(").")
        Logger.i(sb.toString())
        checkChanges()
    }

    /**
     * The channel is always removed from the local cache. The handler is told only while the
     * collection is live.
     */
    internal fun handleChannelDeleted(collectionEventSource: SyncEventType, channelUrl: String) {
        Logger.dev("source: $collectionEventSource")
        val isPublic = ChannelDispatch.eitherGroupOrFeed(_channel) { it.isPublic } ?: false
        channelManager.channelCacheManager.deleteChannel(_channel.url, isPublic)
        if (!isLive()) {
            return
        }
        ThreadUtils.runOnThreadOption(_baseChannelMessageCollectionHandler) { u0 ->
            if (u0 is MessageCollectionHandler) {
                u0.onChannelDeleted(GroupChannelContext(collectionEventSource), channelUrl)
            } else if (u0 is FeedChannelHandler) {
                u0.onChannelDeleted(FeedChannelContext(collectionEventSource), channelUrl)
            }
        }
    }

    /**
     * A pending unmute re-check is dropped on disconnect.
     */
    override fun onSocketDisconnected() {
        Logger.i("onSocketDisconnected().")
        stopTimeoutScheduler()
    }

    /**
     * Nothing is sent before the collection is live. The handler type must match the channel type
     * for a callback to fire.
     */
    internal fun notifyChannelUpdated(collectionEventSource: SyncEventType) {
        Logger.dev("source: $collectionEventSource")
        if (!isLive()) {
            return
        }
        ThreadUtils.runOnThreadOption(_baseChannelMessageCollectionHandler) { u0 ->
            val channel = _channel
            if (u0 is MessageCollectionHandler) {
                if (channel is GroupChannel) {
                    u0.onChannelUpdated(GroupChannelContext(collectionEventSource), channel)
                }
            } else if (u0 is FeedChannelHandler && channel is FeedChannel) {
                u0.onChannelUpdated(FeedChannelContext(collectionEventSource), channel)
            }
        }
    }

    /**
     * Checks the lifecycle on the caller's thread and reports a failure on the UI thread.
     * Otherwise the delete is queued on the worker.
     */
    fun removeAllFailedMessages(handler: CompletionHandler?) {
        Logger.dev(">> " + className + "::removeAllFailedMessages(). lifecycle: " + collectionLifecycle)
        try {
            ensureLifecycleActive()
        } catch (e2: SendbirdException) {
            ThreadUtils.runOnUiThread(handler) {
                it.onResult(e2)
            }
            return
        }
        ExecutorUtils.submitIfEnabled(worker) { removeAllFailedMessagesBlocking(handler) }
    }

    /**
     * Same checks and threading as removeAllFailedMessages, but for the given messages only.
     */
    fun removeFailedMessages(failedMessages: List<BaseMessage>, handler: ResultHandler<List<String>>?) {
        Logger.dev(
            ">> " + className + "::removeFailedMessages(). size: " + failedMessages.size +
                ". lifecycle: " + collectionLifecycle
        )
        try {
            ensureLifecycleActive()
        } catch (e2: SendbirdException) {
            ThreadUtils.runOnUiThread(handler) {
                it.onResult(null, e2)
            }
            return
        }
        ExecutorUtils.submitIfEnabled(worker) {
            removeFailedMessagesBlocking(failedMessages, handler)
        }
    }

    /**
     * Skipped unless live. The token provider hands the repository the stored token. When none
     * applies, the default timestamp is the oldest cached message, or the session's changelog base
     * when the window is empty.
     */
    open fun requestChangeLogs() {
        Logger.dev(">> $className::requestChangeLogs()")
        if (!isLive()) {
            return
        }
        repository.requestMessageChangeLogs(object : AuthTokenProvider {
            override fun getToken(): String? = this@BaseMessageCollection.lastSyncedToken

            override fun getDefaultTimestamp(): Long {
                    val oldestMessage = this@BaseMessageCollection.cachedMessages.oldestMessage
                    if (oldestMessage != null) {
                        val sb = StringBuilder()
                        sb.append("oldestMessage=").append(
                            oldestMessage.messageId
                        ).append(", ts=").append(oldestMessage.createdAt)
                        Logger.dev(sb.toString())
                        return oldestMessage.createdAt
                    }
                    val sb2 = StringBuilder()
                    sb2.append("changelogBaseTs=").append(
                        this@BaseMessageCollection.context.changelogBaseTs
                    )
                    Logger.dev(sb2.toString())
                    return this@BaseMessageCollection.context.changelogBaseTs
                }

            override fun invalidateToken() {
                this@BaseMessageCollection.lastSyncedToken = null
            }
        }) { result ->
            onChangeLogsResult(result)
        }
    }

    internal fun stopTimeoutScheduler() {
        Logger.dev("stopTimeoutScheduler. $timeoutScheduler")
        val x1 = timeoutScheduler
        x1?.stop(true)
        timeoutScheduler = null
    }

    protected fun notifyMessagesUpdated(
        collectionEventSource: SyncEventType,
        messages: List<BaseMessage>,
        z3: Boolean = true
    ) {
        Logger.dev("source: $collectionEventSource, messages: ${messages.size}")
        if (messages.isEmpty()) {
            return
        }
        if (!isLive()) {
            if (!collectionLifecycle.initializeStarted()) {
                return
            }
            if (!isLocalSource(collectionEventSource)) {
                return
            }
            Logger.dev("init started. local source: $collectionEventSource")
        }
        filterMessagePayload(messages)
        ThreadUtils.runOnThreadOption(_baseChannelMessageCollectionHandler) { u0 ->
            val channel = _channel
            if (u0 is MessageCollectionHandler) {
                if (channel is GroupChannel) {
                    u0.onMessagesUpdated(
                        MessageSendingContext(collectionEventSource, messages[0].sendingStatus),
                        channel,
                        messages
                    )
                }
            } else if (u0 is FeedChannelHandler && channel is FeedChannel) {
                u0.onMessagesUpdated(NotificationContext(collectionEventSource), channel, messages)
            }
        }
        if (z3) {
            notifyChangedUnlessLocal(collectionEventSource)
        }
    }

    companion object {
        /**
         * Example: a page whose createdAtRange runs from 100 to 200 with endTs 150 returns false,
         * meaning endTs was reached and loading stops. endTs 300 returns true and another page
         * follows. An empty page always returns false.
         */
        private fun shouldLoadMore(
            list: List<BaseMessage>,
            l2: Long
        ): Boolean {
            Logger.dev("BaseMessageCollection::shouldLoadMore(). list size=" + list.size + ", endTs=" + l2)
            if (list.isEmpty()) {
                return false
            }
            val range = createdAtRange(list)
            val first = range.first
            return !(l2 <= range.last && first <= l2)
        }
    }
}
