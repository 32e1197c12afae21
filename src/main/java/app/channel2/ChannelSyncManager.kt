/*
 * Keeps the local channel cache in step with the server by running, for each channel list order, a
 * paged query sync and a changelog sync, each on its own single-thread executor. startChannelSync
 * first checks that the local cache is on and a user is logged in. It then subscribes to
 * reconnects so that a successful reconnect restarts it. After that it either resumes changelogs
 * for the order that finished first, or starts both syncs for each stored ChannelSync. Query pages
 * add channel URLs to syncedChannelUrls, which is persisted as comma-joined strings, and save a
 * continuation token. When a query sync returns normally, one global completion flag is stored and
 * the per-order URL lists are dropped. runningOrders is guarded by this instance's monitor.
 */
package app.channel2

import app.channel2.ChannelEventHandler as ChannelManager
import android.util.Log
import app.channel.GroupChannel
import app.channelcache.ChannelDataSource
import app.channelcache.LocalCachePreferences
import app.feed.ChannelListOrder
import app.feed.ChannelQuery
import app.net.AuthTokenProvider
import app.query.ChangeLogsParams
import app.query.ChannelQueryParams
import app.sync.ChannelChangeLogsResult
import app.sync.ChannelChangeLogsSync
import app.sync.ChannelSync
import app.sync.ChannelSyncResult
import app.util.ExecutorFactory
import app.util.PollStatus
import app.util.SentTimestampStore
import chat.handler.ConnectionHandler
import chat.main.ChatSession
import error.SendbirdException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import logging.LogCategory
import logging.Logger

internal class ChannelSyncManager(
    private val context: ChatSession,
    private val channelManager: ChannelManager,
    private val channelDataSource: ChannelDataSource,
) : ChannelSyncApi {

    /**
     * Key for subscribing and later unsubscribing the same reconnect handler; the random suffix
     * gives each manager its own key.
     */
    private val connectionHandlerId: String = "CSM_CONNECTION_HANDLER_ID_" + PollStatus.generateRandomString()

    /**
     * Floor for the sync page size: buildSyncQuery takes max(query.limit, channelQueryLimit), so a
     * query limit of 20 becomes 40 with the default, while 100 stays 100.
     */
    internal var channelQueryLimit: Int = DEFAULT_CHANNEL_QUERY_LIMIT

    internal var channelSyncManagerQueryHandler: QueryHandler?
        get() = null
        set(handler) {}

    internal var channelSyncManagerChangeLogsHandler: ChangeLogsHandler?
        get() = null
        set(handler) {}

    /**
     * One ChannelSync per order. startChannelSync only iterates this map, so an order gets query
     * syncing only after createChannelSync has stored a sync for it.
     */
    private val channelSyncs = ConcurrentHashMap<ChannelListOrder, ChannelSync>()

    /**
     * Changelog syncs in flight per order; an entry is removed when its run ends or its submit
     * fails, which lets startChangeLogsSync create a fresh one.
     */
    private val changeLogsSyncs = ConcurrentHashMap<ChannelListOrder, ChannelChangeLogsSync>()

    /**
     * URLs collected so far per order while the sync is incomplete. updateSyncedChannels ignores
     * any order with no set here, which is why startQuerySync inserts an empty set first.
     */
    internal val syncedChannelUrls = ConcurrentHashMap<ChannelListOrder, MutableSet<String>>()

    /**
     * A plain LinkedHashSet, not a concurrent one, so every access happens inside a synchronized
     * method or a synchronized(this) block, including the access from the worker thread in
     * runChannelSync.
     */
    private val runningOrders = LinkedHashSet<ChannelListOrder>()

    init {
        SentTimestampStore.add("csyncm1")
        // Restores URL lists persisted by an earlier run, so an interrupted sync keeps what it
        // already recorded.
        loadSyncedChannelUrls()
        SentTimestampStore.add("csyncm4")
    }

    override fun getSyncedChannelUrls(order: ChannelListOrder): Set<String> {
        // Returns the live set stored for the order, not a copy, so later updates show through; an
        // unknown order gives an empty set.
        return syncedChannelUrls[order] ?: emptySet()
    }

    override fun isChannelSyncCompleted(): Boolean {
        // A missing preference counts as not completed.
        return LocalCachePreferences.getBoolean("KEY_CHANNEL_SYNC_COMPLETE") ?: false
    }

    @Synchronized
    override fun isChannelSyncRunning(order: ChannelListOrder): Boolean {
        val isRunning = runningOrders.contains(order)
        Logger.d("sync running in order $order : $isRunning")
        return isRunning
    }

    @Synchronized
    override fun startChannelSync() {
        Logger.dt(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::startChannelSync()")
        // When the local cache is off or the companion flag disabled is set, a start call only
        // tears everything down.
        if (!context.useLocalCache || disabled) {
            stopChannelSync()
            return
        }
        if (context.isLoggedOut) {
            Logger.dt(LogCategory.CHANNEL_SYNC, "-- return (A user is not exists. Connection must be made first.)")
            stopChannelSync()
            return
        }

        // Runs on every start; the fixed handler id keeps repeated calls under a single key.
        subscribeToReconnects()

        val fastestCompletedOrder = getFastestCompletedOrder()
        // After completion, only the changelog sync for the first order to finish is resumed;
        // other orders get no syncing. If the flag is set but no order was stored, the loop below
        // runs, and startQuerySync returns at once because the sync is complete.
        if (isChannelSyncCompleted() && fastestCompletedOrder != null) {
            startChangeLogsSync(fastestCompletedOrder)
            return
        }

        channelSyncs.forEach { entry ->
            val order = entry.key
            val channelSync = entry.value

            Logger.dt(LogCategory.CHANNEL_SYNC, "order: $order, channelSync running: $channelSync")

            // A query sync starts when the order is not marked running or its ChannelSync reports
            // it has stopped. A changelog sync is requested for every order, and
            // startChangeLogsSync skips one that is already ready.
            if (!runningOrders.contains(order) || !channelSync.isRunning) {
                startQuerySync(channelSync, order)
            }
            startChangeLogsSync(order)
        }
    }

    @Synchronized
    override fun stopChannelSync() {
        // Disposes both kinds of sync and drops the reconnect subscription, so a later reconnect
        // no longer restarts syncing.
        Logger.dt(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopChannelSync(). sync done: ${isChannelSyncCompleted()}")
        stopQuerySync()
        stopChangeLogsSync()
        unsubscribeFromReconnects()
    }

    // Channel Sync Query

    @Synchronized
    override fun createChannelSync(query: ChannelQuery): ChannelSync {
        Logger.dt(LogCategory.CHANNEL_SYNC, "createChannelSync. query order: ${query.order}")
        // The query is rebuilt by buildSyncQuery, so the new sync resumes from the order's last
        // saved page token.
        val channelSync = ChannelSync(context, channelManager, buildSyncQuery(query), "csm_${query.order}")
        channelSync.isPaidCall = false
        val order = query.order

        // Only replace the stored channelSync when none is running for this order.
        val channelSyncAtOrder = channelSyncs[order]
        if (channelSyncAtOrder == null || !channelSyncAtOrder.isRunning) {
            Logger.dt(LogCategory.CHANNEL_SYNC, "set new channelSync for order: ${query.order}")
            channelSyncs[order] = channelSync
        }
        // The new instance is returned even when a running sync kept its slot, in which case the
        // manager does not track the returned object.
        return channelSync
    }

    private fun buildSyncQuery(query: ChannelQuery): ChannelQuery {
        // sync from lastSyncedToken
        val lastToken = getLastSyncedToken(query.order) ?: ""
        val params = ChannelQueryParams(
            query.order,
            true,
            limit = max(query.limit, channelQueryLimit)
        ).apply {
            // Only LATEST_LAST_MESSAGE reads the stored chat-notification preference, and only
            // METADATA_VALUE_ALPHABETICAL copies the caller's metadata key filter.
            when (query.order) {
                ChannelListOrder.LATEST_LAST_MESSAGE -> includeChatNotification = LocalCachePreferences.getBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS") ?: false
                ChannelListOrder.METADATA_VALUE_ALPHABETICAL -> metaDataOrderKeyFilter = query.metaDataOrderKeyFilter
                else -> {}
            }
        }
        return ChannelQuery(context, channelManager, params).also {
            it.token = lastToken // set token to continue sync
        }
    }

    private fun createChangeLogsSync(order: ChannelListOrder): ChannelChangeLogsSync {
        val params = ChangeLogsParams().apply {
            includeEmpty = true
            includeFrozen = true
            includeChatNotification = LocalCachePreferences.getBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS") ?: false
        }
        // The provider reads the order's token from preferences on every call, so tokens saved by
        // onChangeLogsResult are picked up on the next request. invalidateToken overwrites the
        // saved token.
        val tokenProvider = object : AuthTokenProvider {
            override fun getDefaultTimestamp(): Long {
                return getDefaultChangeLogsTimestamp(order)
            }

            override fun getToken(): String? {
                val token = getChangeLogsToken(order)
                if (token != null) {
                    Logger.dt(LogCategory.CHANNEL_SYNC, "lastToken order: $order, $token, syncCompleted: ${isChannelSyncCompleted()}")
                }
                return token
            }

            override fun invalidateToken() {
                Logger.dt(LogCategory.CHANNEL_SYNC, "isChannelSyncCompleted: ${isChannelSyncCompleted()}")
                saveToken(order, "")
            }
        }
        return ChannelChangeLogsSync(context, channelManager, params, tokenProvider).also {
            it.isPaidCall = false
        }
    }

    private fun getChangeLogsToken(order: ChannelListOrder): String? {
        return LocalCachePreferences.getString(changelogSyncTokenKey(order))
    }

    // Falls back to the latest cached channel, or to the changelog base timestamp when nothing is cached.
    private fun getDefaultChangeLogsTimestamp(order: ChannelListOrder): Long {
        val latestChannel = channelDataSource.getLatestChannel(order)
        if (latestChannel == null) {
            Logger.dt(LogCategory.CHANNEL_SYNC, "__ changeLogs default timestamp(changelogBaseTs)=${context.changelogBaseTs}")
            return context.changelogBaseTs
        }
        // LATEST_LAST_MESSAGE uses the last message's createdAt and falls back to the channel's
        // createdAt when there is no last message. CHRONOLOGICAL uses the channel's createdAt.
        // Other orders use the base timestamp, or the current time when the base is
        // Long.MAX_VALUE.
        val timestamp = when (order) {
            ChannelListOrder.LATEST_LAST_MESSAGE -> latestChannel.lastMessage?.createdAt ?: latestChannel.createdAt
            ChannelListOrder.CHRONOLOGICAL -> latestChannel.createdAt
            else -> if (context.changelogBaseTs == Long.MAX_VALUE) {
                System.currentTimeMillis()
            } else {
                context.changelogBaseTs
            }
        }
        Logger.dt(LogCategory.CHANNEL_SYNC, "__ changeLogs default timestamp=$timestamp")
        return timestamp
    }

    private fun getLastSyncedToken(order: ChannelListOrder): String? {
        return LocalCachePreferences.getString(order.lastSyncedToken())
    }

    private fun loadSyncedChannelUrls() {
        // setSyncCompleted deletes these keys, so once the sync is complete there is nothing left
        // to load.
        if (isChannelSyncCompleted()) {
            Logger.dt(LogCategory.CHANNEL_SYNC, "Not loading any synced channel urls. sync is already complete.")
            return
        }
        LocalCachePreferences
            .getString("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")?.also { csv ->
                if (csv.isNotEmpty()) {
                    val array = csv.split(",")
                    Logger.devt(LogCategory.CHANNEL_SYNC, "last message : ${array.joinToString(prefix = "[", postfix = "]")}")
                    syncedChannelUrls[ChannelListOrder.LATEST_LAST_MESSAGE] = array.toHashSet()
                }
            }
        SentTimestampStore.add("csyncm2")
        LocalCachePreferences
            .getString("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")?.also { csv ->
                if (csv.isNotEmpty()) {
                    val array = csv.split(",")
                    Logger.devt(LogCategory.CHANNEL_SYNC, "chronological : ${array.joinToString(prefix = "[", postfix = "]")}")
                    syncedChannelUrls[ChannelListOrder.CHRONOLOGICAL] = array.toHashSet()
                }
            }
        SentTimestampStore.add("csyncm3")
        LocalCachePreferences
            .getString("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")?.also { csv ->
                if (csv.isNotEmpty()) {
                    val array = csv.split(",")
                    Logger.devt(LogCategory.CHANNEL_SYNC, "alpha: ${array.joinToString(prefix = "[", postfix = "]")}")
                    syncedChannelUrls[ChannelListOrder.CHANNEL_NAME_ALPHABETICAL] = array.toHashSet()
                }
            }
    }

    private fun subscribeToReconnects() {
        // Restarts the channel sync whenever a reconnection succeeds.
        context.connectionHandlerBroadcaster.subscribe(connectionHandlerId, object : ConnectionHandler {
            override fun onConnected(userId: String) {}
            override fun onDisconnected(userId: String) {}
            override fun onReconnectStarted() {}
            // Restarts the whole flow, including its cache and login checks, after a successful
            // reconnect.
            override fun onReconnectSucceeded() {
                startChannelSync()
            }

            override fun onReconnectFailed() {}
        }, true)
    }

    private fun saveToken(order: ChannelListOrder, token: String) {
        LocalCachePreferences.putString(changelogSyncTokenKey(order), token)
    }

    private fun saveLastSyncedToken(order: ChannelListOrder, token: String) {
        LocalCachePreferences.putString(order.lastSyncedToken(), token)
    }

    @Synchronized
    private fun setSyncCompleted(order: ChannelListOrder) {
        Logger.dt(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::setSyncCompleted() order=${order}")
        LocalCachePreferences.putBoolean("KEY_CHANNEL_SYNC_COMPLETE", true)
        // Stored as the order's numeric value; getFastestCompletedOrder maps it back for
        // startChannelSync.
        LocalCachePreferences.putInt("KEY_FASTEST_COMPLETED_ORDER", order.numValue)
        LocalCachePreferences.remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        LocalCachePreferences.remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        LocalCachePreferences.remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
        stopQuerySync()
    }

    private fun getFastestCompletedOrder(): ChannelListOrder? {
        // Null when the preference was never written.
        return LocalCachePreferences.getInt("KEY_FASTEST_COMPLETED_ORDER")?.let { ChannelListOrder.from(it.toInt()) }
    }

    private fun startChangeLogsSync(order: ChannelListOrder) {
        Logger.dt(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync start: $order")
        val changeLogsSyncAtOrder = changeLogsSyncs[order]
        // A new changelog sync replaces the stored one only when there is none or the stored one
        // reports it is not ready.
        if (changeLogsSyncAtOrder == null || !changeLogsSyncAtOrder.isReady) {
            val changeLogsSync = createChangeLogsSync(order)
            changeLogsSyncs[order] = changeLogsSync

            // A new executor is made for each start. shutdown in the finally block still lets the
            // submitted task finish, and the thread then ends.
            val executor = ExecutorFactory.newSingleThreadExecutor("csm-clse")
            try {
                // Inside this lambda, this still refers to the manager, which is passed to
                // runChangeLogsSync.
                executor.submit { this@ChannelSyncManager.runChangeLogsSync(changeLogsSync, order, this) }
            } catch (e: Exception) {
                Logger.devt(LogCategory.CHANNEL_SYNC, "submit changelogsSync for $order  error: ${Logger.getStackTraceString(e)}.")
                // If submit throws, the entry is dropped so a later start can try again.
                changeLogsSyncs.remove(order)
            } finally {
                executor.shutdown()
            }
        } else {
            Logger.dt(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync already running: $order")
        }
    }

    private fun runChangeLogsSync(
        changeLogsSync: ChannelChangeLogsSync,
        order: ChannelListOrder,
        syncManager: ChannelSyncManager,
    ) {
        try {
            // run blocks this worker thread and calls back with each changelog result.
            changeLogsSync.run { result ->
                syncManager.onChangeLogsResult(syncManager, order, result as ChannelChangeLogsResult)
            }
            Logger.dt(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync done: $order")
        } catch (e: SendbirdException) {
            Logger.devt(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync interrupted: $order, e: $e")
        } finally {
            // Runs whether the sync ends or is interrupted, so the order can be started again.
            syncManager.changeLogsSyncs.remove(order)
        }
    }

    private fun onChangeLogsResult(
        syncManager: ChannelSyncManager,
        order: ChannelListOrder,
        result: ChannelChangeLogsResult,
    ) {
        Logger.dt(LogCategory.CHANNEL_SYNC, "channel changelogs callback. result: $result")
        // The token is saved even after completion, so later changelog runs continue from it.
        result.token?.let {
            syncManager.saveToken(order, it)
        }
        val isChannelSyncAlreadyCompleted = isChannelSyncCompleted()
        // Channel changes update URL lists only before completion; updated channels are added and
        // deleted URLs removed.
        if (!isChannelSyncAlreadyCompleted && (result.updatedChannels.isNotEmpty() || result.deletedChannelUrls.isNotEmpty())) {
            syncManager.updateSyncedChannels(order, result.updatedChannels, result.deletedChannelUrls)
        }
    }

    private fun startQuerySync(channelSync: ChannelSync, order: ChannelListOrder) {
        Logger.dt(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::startQuerySync() order=${order}. syncCompleted: ${isChannelSyncCompleted()}")
        // A completed sync never starts another query sync.
        if (isChannelSyncCompleted()) return

        if (!syncedChannelUrls.containsKey(order)) {
            syncedChannelUrls[order] = HashSet()
        }
        // The order is marked running before submit so a concurrent start call does not launch a
        // second sync for it.
        runningOrders.add(order)

        val executor = ExecutorFactory.newSingleThreadExecutor("csm-cse")
        try {
            executor.submit { this@ChannelSyncManager.runChannelSync(channelSync, this, order) }
        } catch (e: Exception) {
            Logger.devt(LogCategory.CHANNEL_SYNC, "submit channelSync for $order error: ${Logger.getStackTraceString(e)}.")
            // On a failed submit a fresh ChannelSync is stored and the order unmarked, so the next
            // start retries.
            createChannelSync(channelSync.query)
            runningOrders.remove(order)
        } finally {
            executor.shutdown()
        }
    }

    private fun runChannelSync(
        channelSync: ChannelSync,
        syncManager: ChannelSyncManager,
        order: ChannelListOrder,
    ) {
        try {
            // run blocks until the query is finished or throws; only a normal return reaches
            // setSyncCompleted.
            channelSync.run { result ->
                syncManager.onChannelSyncResult(syncManager, order, channelSync, result as ChannelSyncResult)
            }
            syncManager.setSyncCompleted(order)
            Logger.dt(LogCategory.CHANNEL_SYNC, "channelSync done: $order")
        } catch (e: SendbirdException) {
            Logger.dt(LogCategory.CHANNEL_SYNC, "channelSync interrupted: $order, e: ${Log.getStackTraceString(e)}")
        } finally {
            // The lock is taken because this runs on the worker thread and runningOrders is not
            // concurrent. Storing a fresh ChannelSync, rebuilt with the last saved token, lets the
            // next start continue where this one stopped.
            synchronized(syncManager) {
                syncManager.createChannelSync(channelSync.query)
                syncManager.runningOrders.remove(order)
            }
        }
    }

    private fun onChannelSyncResult(
        syncManager: ChannelSyncManager,
        order: ChannelListOrder,
        channelSync: ChannelSync,
        result: ChannelSyncResult,
    ) {
        // An empty page saves neither URLs nor a token, so the next run resumes from the previous
        // token.
        if (result.list.isNotEmpty()) {
            syncManager.updateSyncedChannels(order, result.list, null)
            syncManager.saveLastSyncedToken(order, result.token)
        }
    }

    private fun stopChangeLogsSync() {
        Logger.dt(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopChangelogsSync(). sync done: ${isChannelSyncCompleted()}")
        // Each sync is disposed before the map is cleared; the worker's later remove in its
        // finally block then finds nothing.
        changeLogsSyncs.values.forEach {
            it.dispose()
        }
        changeLogsSyncs.clear()
    }

    private fun stopQuerySync() {
        Logger.dt(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopQuerySync(). sync done: ${isChannelSyncCompleted()}")
        channelSyncs.values.forEach { channelSync ->
            channelSync.dispose()
        }
        channelSyncs.clear()
        // Only the in-memory state is cleared; persisted URL strings stay unless setSyncCompleted
        // removed them, so the next construction reloads them.
        syncedChannelUrls.clear()
        runningOrders.clear()
    }

    private fun unsubscribeFromReconnects() {
        context.connectionHandlerBroadcaster.unsubscribe(connectionHandlerId)
    }

    @Synchronized
    override fun updateSyncedChannels(
        order: ChannelListOrder,
        list: List<GroupChannel>?,
        deletedChannelUrls: List<String>?,
    ) {
        val syncCompleted = isChannelSyncCompleted()
        Logger.dt(LogCategory.CHANNEL_SYNC, "syncDone: $syncCompleted, order : $order, added : ${list?.size ?: -1}, deleted : ${deletedChannelUrls?.size ?: -1}")
        if (syncCompleted) {
            return
        }

        // Orders with no started query sync and no restored list are ignored.
        val urls = syncedChannelUrls[order] ?: return

        list?.forEach {
            urls.add(it.url)
        }
        // Removal follows addition, so a URL both updated and deleted in one call ends up removed.
        // For example, {a, b} plus c minus a persists "b,c" in set iteration order.
        if (!deletedChannelUrls.isNullOrEmpty()) {
            urls.removeAll(deletedChannelUrls)
        }
        // Save to preferences
        LocalCachePreferences.putString(
            syncedChannelUrlsKey(order),
            urls.joinToString(","),
        )
    }

    interface ChangeLogsHandler

    interface QueryHandler

    companion object {
        /**
         * Default floor for channelQueryLimit.
         */
        const val DEFAULT_CHANNEL_QUERY_LIMIT = 40

        /**
         * When true, startChannelSync only stops syncing.
         */
        internal var disabled: Boolean = false
    }
}
