package messagecollection

import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler as ChannelManager
import app.channel2.ChannelRepository
import app.channel2.GroupChannelSortData
import app.channelcache.LocalCachePreferences
import app.feed.ChannelListOrder
import app.feed.ChannelQuery
import app.response.SortDirection
import app.net.AuthTokenProvider
import app.sync.ChannelChangeLogsResult
import app.util.ExecutorUtils
import app.util.ThreadPools
import app.util.ThreadUtils
import app.util.TimestampTracker
import app.util.TokenOrTimestamp
import chat.handler.GroupChannelCollectionHandler
import chat.handler.QueryResultCallback
import chat.main.ChatSession
import error.SendbirdException
import qe.EventDispatcher
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class GroupChannelCollection(
    context: ChatSession,
    channelManager: ChannelManager,
    withEventDispatcher: ((EventDispatcher) -> Unit) -> Unit,
    userId: String,
    private val query: ChannelQuery,
) : BaseCollection(context, channelManager, withEventDispatcher, userId) {

    /**
     * Set to true when requestChangeLogs starts and back to false when its result arrives, whether
     * that result is a success or an error; exposed read-only through isRequestingChangeLogs.
     */
    private val requestingChangeLogs = AtomicBoolean(false)

    private var handler: GroupChannelCollectionHandler? = null
    /**
     * Pages channels by offset and performs changelog requests; it is disposed in cleanUp.
     */
    private val channelLoader: ChannelRepository
    /**
     * A single worker thread named "gcc-w" runs all event handling and paging, so set updates and
     * handler notifications from events keep their arrival order.
     */
    private val executor: ThreadPools
    /**
     * Raw "more pages" flag from the last load; it starts true so the first loadMore reaches the
     * server, and cleanUp forces it to false.
     */
    private val hasMoreToLoad: AtomicBoolean
    /**
     * Changelog token. The empty start value makes the first loadMore trigger requestChangeLogs;
     * invalidateToken sets it to null, which has the same effect on the next load.
     */
    private val token: AtomicReference<String?>
    /**
     * Timestamp handed to the changelog request through getDefaultTimestamp when no token is
     * available; it starts at 0 and is moved by updateBaseTimestamp.
     */
    private val baseTimestamp: TimestampTracker
    /**
     * Unordered store of loaded channels. Every read and write is done under its own monitor;
     * channelList gives the sorted view.
     */
    private val channelSet: MutableSet<GroupChannel>
    /**
     * Sort keys of the last channel in sorted order, recomputed after each add, update or remove;
     * it is the boundary shouldAddChannel checks new channels against.
     */
    private var lastChannelValue: GroupChannelSortData? = null
    /**
     * Set by loadMore when more pages exist but nothing is held, and consumed by checkChanges on
     * the next socket connect.
     */
    private val needMoreChannels: AtomicBoolean
    /**
     * Receives null after a successful changelog pass, or the error value after a failed one.
     */
    internal var onRequestChangeLogsFinished: ((SendbirdException?) -> Unit)? = null
    val comparator: Comparator<GroupChannel>

    init {
        channelSet = HashSet()
        baseTimestamp = TimestampTracker(0L)
        token = AtomicReference("")
        hasMoreToLoad = AtomicBoolean(true)
        executor = ThreadPools.newSingleThreadExecutor("gcc-w")
        channelLoader = ChannelRepository(context, channelManager, query)
        needMoreChannels = AtomicBoolean()
        // The lifecycle is set before registerEventHandler so callbacks from the base class see an
        // initialized collection.
        collectionLifecycle = CacheState.INITIALIZED
        registerEventHandler()
        comparator = getGroupChannelComparator(query.order)
    }

    fun setGroupChannelCollectionHandler(handler: GroupChannelCollectionHandler?) {
        // Clearing with null is always allowed (cleanUp relies on this); only a non-null handler
        // is refused once disposed.
        if (handler != null && isDisposed()) {
            Logger.warn("GroupChannelCollectionHandler is not set because collection has been disposed")
            return
        }
        this.handler = handler
    }

    fun getGroupChannelCollectionHandler(): GroupChannelCollectionHandler? {
        return handler
    }

    /**
     * Decides what an incoming channel means for this view: ADD or UPDATE when it matches the
     * query and falls inside the loaded range, DELETE when it is held but no longer qualifies,
     * otherwise NONE.
     */
    private fun calculateUpdateAction(
        channel: GroupChannel,
        baseValue: GroupChannelSortData?,
    ): ChangeType {
        Logger.dev("++ calculateUpdateAction(). channel: ${GroupChannelSortData.from(channel)}, baseValue: $baseValue")
        val belongsTo = query.belongsTo(channel)
        Logger.dev(
            "++ calculateUpdateAction(). belongsTo: $belongsTo, shouldAddChannelToView: ${
                shouldAddChannel(channel, baseValue)
            }"
        )
        // With an empty set or no boundary nothing can be held, so only ADD or NONE is possible.
        if (channelSet.isNotEmpty() && baseValue != null) {
            val contains = synchronized(channelSet) {
                channelSet.contains(channel)
            }
            Logger.dev("++ contains = $contains, belongsTo = $belongsTo")
            // Example: a held channel whose new last message moves it past the boundary while
            // hasMore is true fails shouldAddChannel and is returned as DELETE.
            return if (belongsTo && shouldAddChannel(channel, baseValue)) {
                if (contains) ChangeType.UPDATE else ChangeType.ADD
            } else if (contains) {
                ChangeType.DELETE
            } else {
                ChangeType.NONE
            }
        } else {
            return if (belongsTo && shouldAddChannel(channel, baseValue)) ChangeType.ADD else ChangeType.NONE
        }
    }

    internal val isRequestingChangeLogs: AtomicBoolean
        get() = requestingChangeLogs

    /**
     * Called on socket connect. It retries a pending load first, then always asks for changelogs
     * to catch up on changes missed while offline.
     */
    private fun checkChanges() {
        Logger.dev("++ GroupChannelCollection::checkChanges(). needMore: ${needMoreChannels.get()}")
        if (!isInitialized()) {
            return
        }
        // getAndSet clears the flag so a second connect does not repeat the same retry.
        if (needMoreChannels.getAndSet(false)) {
            loadMore { list, _ ->
                list?.let {it -> handler?.onChannelsAdded(GroupChannelContext(SyncEventType.CHANNEL_CHANGELOG), it.filterIsInstance<GroupChannel>()) }
            }
        }
        requestChangeLogs()
    }

    /**
     * Removes channels by url for a changelog deletion list and returns only those actually held,
     * so callers never report urls this view did not show.
     */
    private fun deleteChannels(channelUrls: List<String>): List<GroupChannel> {
        Logger.dev("deleting channels: ${channelUrls.size}, $channelUrls")

        if (channelUrls.isEmpty()) {
            return emptyList()
        }

        // The cache is disposed for all given urls, including ones this collection does not hold.
        channelManager.channelCacheManager.dispose(channelUrls)

        synchronized(channelSet) {
            val deletedChannels = channelSet.filter {
                channelUrls.contains(it.url)
            }.toList()

            if (deletedChannels.isNotEmpty()) {
                channelSet.removeAll(deletedChannels.toSet())
                // The boundary is recomputed from the sorted view; with the set emptied it becomes
                // null.
                lastChannelValue = channelList.lastOrNull()?.let {
                    GroupChannelSortData.from(it)
                }
                return deletedChannels
            }
        }
        return emptyList()
    }

    /**
     * Returns true only if at least one of the given channels was held. onSelfLeft uses this to
     * skip notifying about channels the view never showed.
     */
    private fun removeChannels(channels: List<GroupChannel>): Boolean {
        Logger.dev("deleting channels: ${channels.size}")

        if (channels.isEmpty()) {
            return false
        }

        channelManager.channelCacheManager.dispose(channels.map(BaseChannel::url))

        return synchronized(channelSet) {
            val removed = channelSet.removeAll(channels.toSet())
            lastChannelValue = channelList.lastOrNull()?.let {
                GroupChannelSortData.from(it)
            }
            removed
        }
    }

    /**
     * Forwards each non-empty part of an upsert result to the handler. Nothing is delivered while
     * not initialized or while no handler is set, and those changes are not replayed later.
     */
    private fun notifyCacheApplyResults(result: GroupChannelCacheUpsertResults) {
        Logger.dev("notifyCacheApplyResults(result: $result) isLive=${isInitialized()}, handler=$handler")
        if (!isInitialized() || handler == null) {
            return
        }
        if (result.addedChannels.isNotEmpty()) {
            Logger.info("notify added[${result.context.collectionEventSource}]: ${result.addedChannels.size}")
            ThreadUtils.runOnThreadOption(handler) { it.onChannelsAdded(result.context, result.addedChannels) }
        }
        if (result.updatedChannels.isNotEmpty()) {
            Logger.info("notify updated[${result.context.collectionEventSource}]: ${result.updatedChannels.size}")
            ThreadUtils.runOnThreadOption(handler) { it.onChannelsUpdated(result.context, result.updatedChannels) }
        }
        if (result.deletedChannels.isNotEmpty()) {
            Logger.info("notify deleted[${result.context.collectionEventSource}]: ${result.deletedChannels.size}")
            // Deletions are reported as urls, not channel objects, matching notifyChannelsDeleted.
            notifyChannelsDeleted(result.context, result.deletedChannels.map(BaseChannel::url))
        }
        if (result.hasChanges()) {
            onChangesApplied()
        }
    }

    private fun notifyChannelsDeleted(context: GroupChannelContext, channelUrls: List<String>) {
        if (!isInitialized()) {
            return
        }
        ThreadUtils.runOnThreadOption(handler) { it.onChannelsDeleted(context, channelUrls) }
    }


    private fun onChangesApplied() {
        // Nothing further to do once changes are applied.
    }

    /**
     * Moves the changelog base timestamp from the first channel of a load result. For
     * LATEST_LAST_MESSAGE this is that channel's last message time when present, otherwise the
     * channel's creation time.
     */
    private fun updateBaseTimestamp(list: List<GroupChannel>) {
        if (list.isNotEmpty()) {
            val lastChannel = list[0]
            if (query.order === ChannelListOrder.LATEST_LAST_MESSAGE) {
                val lastMessage = lastChannel.lastMessage
                if (lastMessage != null) {
                    Logger.dev("===== last message=${lastMessage.message}, createdAt=${lastMessage.createdAt}")
                    baseTimestamp.setIfSmallerOrHasInitialValue(lastMessage.createdAt)
                    return
                }
            }
            baseTimestamp.setIfSmallerOrHasInitialValue(lastChannel.createdAt)

        } else {
            // With nothing loaded, the stored changelog base time is used instead; a missing or
            // zero value leaves the tracker unchanged.
            val changeLogsBaseTs = LocalCachePreferences.getLong("KEY_CHANGELOG_BASE_TS")
            Logger.dev("changelogBaseTs=%s", changeLogsBaseTs)
            if (changeLogsBaseTs != null && changeLogsBaseTs != 0L) {
                baseTimestamp.setIfSmallerOrHasInitialValue(changeLogsBaseTs)
            }

        }
    }

    /**
     * A channel enters the view when all pages are loaded, or when it sorts at or before the
     * boundary. Example: CHRONOLOGICAL, DESC, channel createdAt 200, boundary createdAt 100: byKey
     * is 1, which is negated to -1, so the channel is added.
     */
    private fun shouldAddChannel(channel: GroupChannel, baseValue: GroupChannelSortData?): Boolean {
        Logger.debug(
            """
            channel=${GroupChannelSortData.from(channel)},
            baseValue=$baseValue,
            hasMore=$hasMore,
            compareTo=${baseValue?.let { channel.compareTo(it, query.order, query.order.channelSortOrder) }}},
            order=${query.order}"
            """.trimIndent()
        )
        // Without a boundary, a channel is accepted only when nothing more is left to load.
        return if (baseValue == null) {
            !hasMore
        } else !hasMore || channel.compareTo(
            baseValue,
            query.order, query.order.channelSortOrder
        ) <= 0
    }

    /**
     * Replaces held channels with their newer instances. HashSet.addAll keeps an existing equal
     * element, so the stale copy has to be removed first.
     */
    private fun updateChannels(channels: List<GroupChannel>) {
        Logger.dev("updating channels: ${channels.size}")

        if (channels.isEmpty()) {
            return
        }

        synchronized(channelSet) {
            // If none of the channels were held, nothing is added; addAll runs only after a
            // removal.
            if (channelSet.removeAll(channels.toSet())) {
                channelSet.addAll(channels)
            }
            lastChannelValue = channelList.lastOrNull()?.let {
                GroupChannelSortData.from(it)
            }
        }
    }

    /**
     * Applies a batch of changed channels to the set and returns what was added, updated and
     * deleted; channels classified NONE are dropped.
     */
    private fun upsertChannels(source: SyncEventType, list: List<GroupChannel>): GroupChannelCacheUpsertResults {
        Logger.dev("source: $source, channels: ${list.size}")
        if (list.isEmpty()) {
            return GroupChannelCacheUpsertResults(source)
        }
        // While the cache's channel sync is incomplete, the raw batch is also passed to the cache
        // before classification.
        if (!channelManager.channelCacheManager.isChannelSyncCompleted()) {
            channelManager.channelCacheManager.updateSyncedChannels(query.order, list, null)
        }

        // Every channel is judged against the same boundary captured before any set changes, even
        // though addChannels later moves it.
        val map = list.map { it: GroupChannel ->
            it to calculateUpdateAction(it, lastChannelValue)
        }.groupBy({ it.second }, { it.first })

        val channelsToBeAdded = map[ChangeType.ADD] ?: emptyList()
        val channelsToBeUpdated = map[ChangeType.UPDATE] ?: emptyList()
        val channelsToBeDeleted = map[ChangeType.DELETE] ?: emptyList()

        addChannels(channelsToBeAdded)
        updateChannels(channelsToBeUpdated)
        removeChannels(channelsToBeDeleted)

        val result = GroupChannelCacheUpsertResults(
            source,
            channelsToBeAdded,
            channelsToBeUpdated,
            channelsToBeDeleted
        )

        Logger.dev("upsert result when last channel is not included: $result")

        return result
    }

    /**
     * Inserts channels, replacing any equal instance already held, then recomputes the boundary.
     */
    private fun addChannels(channels: List<GroupChannel>) {
        Logger.dev("adding channels: ${channels.size}")

        if (channels.isEmpty()) {
            return
        }

        synchronized(channelSet) {
            channelSet.removeAll(channels.toSet())
            channelSet.addAll(channels)
            lastChannelValue = channelList.lastOrNull()?.let {
                GroupChannelSortData.from(it)
            }
        }
    }

    /**
     * Runs under the base class lock. Once hasMoreToLoad is false, hasMore stays false, so later
     * loadMore calls end early.
     */
    override fun cleanUp(isDisposing: Boolean) {
        synchronized(lock) {
            Logger.dev(">> GroupChannelCollection::cleanUp($isDisposing)")
            super.cleanUp(isDisposing)
            setGroupChannelCollectionHandler(null)
            // Pending tasks are cancelled before shutdown so queued event work does not run after
            // disposal.
            executor.cancelAll(true)
            executor.shutdown()
            channelLoader.dispose()
            hasMoreToLoad.set(false)
        }
    }

    /**
     * Removes a channel the current user left; the work runs on the collection's worker thread.
     */
    override fun onSelfLeft(collectionEventSource: SyncEventType, channel: BaseChannel) {
        if (!channel.isGroupChannel()) {
            return
        }
        ExecutorUtils.submitIfEnabled(executor) {
            channel as GroupChannel
            Logger.info(">> GroupChannelCollection::onChannelDeleted() source : $collectionEventSource")

            // While the cache's sync is incomplete, the url is also recorded with the cache as
            // deleted.
            if (!channelManager.channelCacheManager.isChannelSyncCompleted()) {
                channelManager.channelCacheManager.updateSyncedChannels(
                    query.order,
                    null, listOf(channel.url)
                )
            }
            if (removeChannels(listOf(channel))) {
                notifyChannelsDeleted(GroupChannelContext(collectionEventSource), listOf(channel.url))
                onChangesApplied()
            }
        }
    }

    override fun dispose() {
        Logger.info(">> GroupChannelCollection::dispose()")
        cleanUp(false)
    }

    /**
     * Finds the held channel by url and hands it to onSelfLeft, which queues the actual removal as
     * another task on the same executor.
     */
    override fun onChannelDeleted(
        collectionEventSource: SyncEventType,
        channelUrl: String,
        channelType: ChannelType,
    ) {
        // Only group channels are relevant; other types return without queuing any work.
        if (channelType !== ChannelType.GROUP) {
            return
        }
        ExecutorUtils.submitIfEnabled(executor) {
            val channel = synchronized(channelSet) {
                channelSet.firstOrNull {
                    it.url == channelUrl
                }
            }
            if (channel != null) {
                onSelfLeft(collectionEventSource, channel)
            }
        }
    }

    /**
     * A single channel change runs through the same upsert and notification path as a changelog
     * batch.
     */
    override fun onChannelEvent(collectionEventSource: SyncEventType, channel: BaseChannel) {
        if (!channel.isGroupChannel()) {
            return
        }
        ExecutorUtils.submitIfEnabled(executor) {
            channel as GroupChannel
            Logger.info(
                ">> GroupChannelCollection::onChannelUpdated() source : $collectionEventSource, channel: ${channel.url}"
            )

            notifyCacheApplyResults(upsertChannels(collectionEventSource, listOf(channel)))
        }
    }

    /**
     * An empty list returns before any task is submitted.
     */
    override fun onChannelMembersChanged(collectionEventSource: SyncEventType, channels: List<GroupChannel>) {
        val list = channels.filterIsInstance<GroupChannel>()
        if (list.isEmpty()) {
            return
        }
        ExecutorUtils.submitIfEnabled(executor) {
            Logger.info(">> GroupChannelCollection::onChannelsUpdated() source : $collectionEventSource")
            notifyCacheApplyResults(upsertChannels(collectionEventSource, list))
        }
    }

    override fun onUserLoggedIn() {
        Logger.info("onLoggedIn().")
    }

    override fun onUserLoggedOut() {
        Logger.info("onLoggedOut(). current user logged out.")
    }


    /**
     * Loads pages until at least one unseen channel is found, then reports only those unseen
     * channels to the callback.
     */
    fun loadMore(handler: QueryResultCallback?) {
        Logger.dev(">> GroupChannelCollection::loadMore(). hasMore: $hasMore, live: ${isInitialized()}")
        // When disposed, the callback gets error code 800600; when merely out of pages, it gets an
        // empty list.
        if (!hasMore || !isInitialized()) {
            ThreadUtils.runOnThreadOption(handler) { result: QueryResultCallback ->
                if (!isInitialized()) {
                    result.onResult(
                        null, SendbirdException(
                            "Collection has been disposed.",
                            800600
                        )
                    )
                } else {
                    result.onResult(emptyList<GroupChannel>(), null)
                }
            }
            return
        }

        ExecutorUtils.submitIfEnabled(executor) {
            val resultSet = mutableListOf<GroupChannel>()

            var error: SendbirdException? = null
            // Reads error when it runs, after the finally block, so it reflects the outcome of the
            // load loop.
            val callback: (QueryResultCallback) -> Unit = {
                if (error != null) {
                    it.onResult(null, error)
                } else {
                    it.onResult(resultSet, null)
                    onChangesApplied()
                }
            }

            try {
                requireInitialized()
                if (hasMoreToLoad.get()) {
                    Logger.dev(">> GroupChannelCollection::loadMore() hasMore=${hasMoreToLoad.get()}")
                    do {
                        // The offset is the number of channels already held, so channels added by
                        // events between pages shift the next page.
                        val result = channelLoader.load(channelSet.size)
                        hasMoreToLoad.set(result.first)

                        val newItems = (result.second)

                        val currentSet = synchronized(channelSet) {
                            // Filtering happens before addChannels, so resultSet holds only
                            // channels that were not already in the set.
                            newItems.filter { !channelSet.contains(it) }
                        }

                        resultSet.addAll(currentSet)

                        if (newItems.isNotEmpty()) {
                            addChannels(newItems)
                        }

                        Logger.dev(
                            "++ load next result hasMore=$hasMoreToLoad, result size=${newItems.size}, filteredSize=${resultSet.size}, limit=${query.limit}"
                        )

                    } while (hasMoreToLoad.get() && resultSet.isEmpty() && context.isNetworkConnected)
                }

            } catch (e: Exception) {
                error = SendbirdException(e)

            } finally {

                // Runs even after a failed load; an empty resultSet falls back to the stored base
                // time.
                updateBaseTimestamp(resultSet)

                // Flags a retry when more pages exist but nothing is held, for example after a
                // failed load. checkChanges then loads again on the next socket connect.
                needMoreChannels.set(hasMoreToLoad.get() && channelSet.isEmpty())

                // The first successful or failed load with no token yet starts a changelog
                // request.
                if (token.get().isNullOrEmpty()) {
                    Logger.debug("Calling changelogs after loadMore")
                    requestChangeLogs()
                }
                ThreadUtils.runOnThreadOption(handler, callback)
            }
        }
    }



    override fun onSocketConnectStarted() {
        Logger.info("onSocketConnectStarted().")
    }

    /**
     * Every connect runs checkChanges, whatever alreadySynced is.
     */
    override fun onSocketConnected(alreadySynced: Boolean) {
        Logger.info("onSocketConnected($alreadySynced).")
        checkChanges()
    }

    override fun onSocketDisconnected() {
        Logger.info("onSocketDisconnected().")
    }

    /**
     * Requests changes since the stored token, or since baseTimestamp when there is none. The
     * provider object lets the loader read and clear this collection's token.
     */
    internal fun requestChangeLogs() {
        Logger.dev("++ GroupChannelCollection::requestChangeLogs()")
        requestingChangeLogs.set(true)
        channelLoader.requestChangeLogs(
            object : AuthTokenProvider {
                override fun invalidateToken() {
                    this@GroupChannelCollection.token.set(null)
                }

                override fun getToken(): String? {
                    return this@GroupChannelCollection.token.get()
                }

                override fun getDefaultTimestamp(): Long {
                    val ts = baseTimestamp.get()
                    Logger.dev(">> GroupChannelCollection::getDefaultTimestamp() ts=$ts")
                    return ts
                }
            }
        ) {
            Logger.dev("++ result: $it")

            when (it) {
                is TokenOrTimestamp.Left -> {
                    val apiResult: ChannelChangeLogsResult = it.value
                    token.set(apiResult.token)
                    if (!channelManager.channelCacheManager.isChannelSyncCompleted()) {
                        channelManager.channelCacheManager.updateSyncedChannels(
                            query.order,
                            apiResult.updatedChannels,
                            apiResult.deletedChannelUrls
                        )
                    }

                    // Updated channels are upserted first; deletions are then added to the same
                    // result, so one notification pass covers both.
                    val upsertResult = upsertChannels(SyncEventType.CHANNEL_CHANGELOG, apiResult.updatedChannels)
                    upsertResult.addDeletedChannels(
                        deleteChannels(apiResult.deletedChannelUrls)
                    )

                    notifyCacheApplyResults(upsertResult)
                    requestingChangeLogs.set(false)
                    ThreadUtils.runOnThreadOption(onRequestChangeLogsFinished) { callback ->
                        callback.invoke(null)
                    }
                }
                is TokenOrTimestamp.Right -> {
                    requestingChangeLogs.set(false)
                    ThreadUtils.runOnThreadOption(onRequestChangeLogsFinished) { callback ->
                        callback.invoke(it.value)
                    }
                }
            }
        }
    }

    /**
     * Reports false once not initialized, whatever hasMoreToLoad holds.
     */
    val hasMore: Boolean
        get() = if (!isInitialized()) false else hasMoreToLoad.get()

    /**
     * A fresh sorted copy on each read. It is taken under the set's lock, but sorting happens
     * outside it; it is empty when not initialized.
     */
    val channelList: List<GroupChannel>
        get() = if (!isInitialized()) emptyList() else
            synchronized(channelSet) {
                channelSet.toList()
            }.sortedWith(comparator)

    companion object {
        @JvmStatic
        fun getGroupChannelComparator(groupChannelListQueryOrder: ChannelListOrder): Comparator<GroupChannel> {
            return Comparator<GroupChannel> { first, second ->
                GroupChannel.compareTo(
                    first,
                    second,
                    groupChannelListQueryOrder,
                    groupChannelListQueryOrder.channelSortOrder
                )
            }
        }
    }

}

/**
 * Orders this channel against the sort keys of another as [GroupChannel.compareTo] orders two
 * channels: by [order]'s key, then by url, reversed for a descending [sortOrder].
 */
private fun GroupChannel.compareTo(other: GroupChannelSortData, order: ChannelListOrder, sortOrder: SortDirection): Int {
    // METADATA_VALUE_ALPHABETICAL yields 0 here, so such channels are ordered only by url.
    val byKey = when (order) {
        ChannelListOrder.CHRONOLOGICAL -> createdAt.compareTo(other.createdAt)
        ChannelListOrder.LATEST_LAST_MESSAGE ->
            (lastMessage?.createdAt ?: createdAt).compareTo(other.lastMessage?.createdAt ?: other.createdAt)
        ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> name.compareTo(other.name)
        ChannelListOrder.METADATA_VALUE_ALPHABETICAL -> 0
    }
    val result = if (byKey != 0) byKey else url.compareTo(other.url)
    // Negation applies to the url tie-break too, so DESC reverses the whole ordering.
    return if (sortOrder == SortDirection.DESC) -result else result
}
