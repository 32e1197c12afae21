/*
 * Queues per-channel sync runners and drains them with a fixed pool of worker threads. run() finds
 * or creates one runner per channel URL in runnerMap, hands it the params and offers it to the
 * blocking queue, where each worker loop takes runners and runs them. startMessageSync rebuilds
 * the pool whenever the requested worker count changes and carries pending params over to fresh
 * runners. stopMessageSync and dispose tear runners down. The mutating methods synchronize on the
 * manager, while the queue and map are concurrent collections that worker threads also read.
 */
package app.message

import app.broadcast.ListenerBroadcaster
import app.broadcast.SubscriptionHost
import app.channel.eitherGroupOrFeed
import app.channel2.ChannelEventHandler
import app.sync.SyncParams
import app.util.ExecutorFactory
import app.util.isEnabled
import app.util.shutdownNowAndAwait
import chat.main.ChatSession
import logging.LogCategory.MESSAGE_SYNC
import logging.Logger
import app.subscription.ChannelSubscription
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger

internal class MessageSyncManager constructor(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    private val messageSyncLifeCycleBroadcaster: ListenerBroadcaster<MessageSyncManager.MessageSyncListener> = ListenerBroadcaster(false)
) : MessageSyncApi, SubscriptionHost<MessageSyncManager.MessageSyncListener> {
    companion object {
        internal var messageSyncFetchLimit = 100
        /**
         * Shared by every instance; when true, startMessageSync stops all sync and
         * restartMessageSync does nothing.
         */
        internal var disabled = false
    }

    interface MessageSyncListener {
        fun onSuccess(runner: MessageSyncRunner, syncParams: SyncParams)
        fun onError(runner: MessageSyncRunner, syncParams: SyncParams, e: Exception?)
    }

    /**
     * Null before the first start and after stopMessageSync; the whole pool is replaced each time
     * the worker count changes.
     */
    private var executor: ExecutorService? = null
    /**
     * Holds the last requested worker count, which startMessageSync compares against to avoid
     * rebuilding an identical pool.
     */
    private val workerCount = AtomicInteger(0)
    /**
     * run() offers a runner on every call, so the same runner can sit in this queue more than
     * once.
     */
    internal val messageSyncRunnerQueue: BlockingQueue<MessageSyncRunner> = LinkedBlockingDeque()
    /**
     * Keyed by channel URL, so each channel has at most one runner here.
     */
    internal val runnerMap: MutableMap<String, MessageSyncRunner> = ConcurrentHashMap()

    internal interface ChangeLogsHandler {
    }

    // Reads the last handler set; setting it forwards the handler to every queued and mapped runner.
    internal var messageSyncManagerChangeLogsHandler: ChangeLogsHandler? = null
        get() {
            return field
        }
        set(changeLogsHandler) {
            field = changeLogsHandler
            val runnerIterator: Iterator<MessageSyncRunner> = messageSyncRunnerQueue.iterator()
            //noinspection WhileLoopReplaceableByForEach
            while (runnerIterator.hasNext()) {
                val runner = runnerIterator.next()
                runner.messageSyncManagerChangeLogsHandler = changeLogsHandler
            }
            for (runner in runnerMap.values) {
                runner.messageSyncManagerChangeLogsHandler = changeLogsHandler
            }
        }

    override fun dispose(channelUrls: Collection<String>) {
        if (channelUrls.isEmpty()) {
            return
        }
        Logger.dt(MESSAGE_SYNC, "dispose " + channelUrls.size + " channels")
        channelUrls.forEach { dispose(it) }
    }

    override fun startMessageSync() {
        // Caps the pool at 4 workers: a backSyncApiCallCount of 10 gives 4 and 2 gives 2, while 0
        // or less leads to stopMessageSync.
        startMessageSync(Math.min(context.connectionConfig.backSyncApiCallCount, 4))
    }

    override fun subscribe(key: String, listener: MessageSyncListener, disposable: Boolean) =
        messageSyncLifeCycleBroadcaster.subscribe(key, listener, disposable)

    /**
     * Always returns null rather than the removed listener.
     */
    override fun unsubscribe(key: String): MessageSyncListener? {
        messageSyncLifeCycleBroadcaster.unsubscribe(key)
        return null
    }

    override fun subscribe(listener: MessageSyncListener) =
        messageSyncLifeCycleBroadcaster.subscribe(listener)

    override fun unsubscribe(listener: MessageSyncListener): MessageSyncListener? {
        messageSyncLifeCycleBroadcaster.unsubscribe(listener)
        return null
    }
    @Synchronized
    override fun startMessageSync(maxApiCall: Int) {
        Logger.dt(MESSAGE_SYNC, "MessageSyncManager::startMessageSync(). maxApiCall: $maxApiCall")
        // Every failed precondition goes through stopMessageSync, which also resets workerCount to
        // 0.
        if (!context.useLocalCache || disabled) {
            stopMessageSync()
            return
        }
        if (context.isLoggedOut) {
            Logger.dt(MESSAGE_SYNC, "-- return (A user is not exists. Connection must be made first.)")
            stopMessageSync()
            return
        }
        if (channelManager.channelCacheManager.isReducingDbSize.get()) {
            Logger.dt(MESSAGE_SYNC, "reducing db size. will start when done")
            stopMessageSync()
            return
        }
        // The new count is stored before the comparison; for example, a pool of 2 asked for 2
        // returns here untouched, while a request for 3 rebuilds.
        if (workerCount.getAndSet(maxApiCall) == maxApiCall) {
            Logger.dt(MESSAGE_SYNC, "same number of workers")
            return
        }
        if (maxApiCall <= 0) {
            stopMessageSync()
            return
        }
        // Pending params are copied out of every runner before the map is cleared, so they can be
        // queued again on new runners once the new pool is running.
        val pre = ArrayList<SyncParams>()
        run {
            for (runner in runnerMap.values) {
                pre.addAll(runner.messageSyncParamsQueue)
            }

            runnerMap.clear()
        }
        executor?.let { it.shutdownNowAndAwait() }
        executor = ExecutorFactory.newFixedThreadPool(maxApiCall, "msm-mse")
            .apply {
                for (i in 0 until maxApiCall) {
                    // Each worker gets its index for logging and its own pool, so it stops looping
                    // once that pool is shut down.
                    submit { workerLoop(i, this) }
                }
            }
        for (syncParams in pre) {
            // Calling run() here is allowed because @Synchronized locks are reentrant on this same
            // manager.
            run(syncParams)
        }
    }

    @Synchronized
    override fun dispose(channelUrl: String) {
        Logger.dt(MESSAGE_SYNC, "dispose $channelUrl")
        val pre = ArrayList<MessageSyncRunner>()
        // Matches are collected first and removed afterwards, so the queue is not modified while
        // it is being iterated; duplicate entries for the channel are all removed.
        for (runner in messageSyncRunnerQueue) {
            if (runner.channelUrl == channelUrl) {
                pre.add(runner)
            }
        }
        for (runner in pre) {
            runner.dispose()
        }
        messageSyncRunnerQueue.removeAll(pre)
        // Dropping the mapped runner means the next run() for this URL creates a fresh one.
        val runner = runnerMap.remove(channelUrl)
        runner?.dispose()
    }

    @Synchronized
    private fun restartMessageSync() {
        // Restarts only when local cache is on, sync is not disabled and no enabled executor
        // exists, as after stopMessageSync sets it to null.
        if (!context.useLocalCache || disabled || executor != null && executor!!.isEnabled()) {
            return
        }
        Logger.dt(MESSAGE_SYNC, "restarting sync")
        startMessageSync()
    }

    private fun workerLoop(i: Int, service: ExecutorService) {
        Logger.dt(MESSAGE_SYNC, "running worker#$i.")
        // The condition is checked only between runners, so a runner that is running finishes or
        // throws before the worker exits.
        while (service.isEnabled() && context.useLocalCache) {
            Logger.dt(MESSAGE_SYNC, "worker#$i waiting...")
            var runner: MessageSyncRunner? = null
            try {
                // Blocks until a runner arrives; shutting down the pool interrupts this wait, and
                // the interruption lands in the catch below.
                runner = messageSyncRunnerQueue.take()
                Logger.dt(MESSAGE_SYNC, "worker#$i take $runner, remaining queueSize: ${messageSyncRunnerQueue.size}")
                runner.run()
                Logger.dt(MESSAGE_SYNC, "worker#$i run done for $runner")
            } catch (ignore: Exception) {
                Logger.dt(MESSAGE_SYNC, "worker#$i interrupted $runner")
            }
        }
        Logger.dt(MESSAGE_SYNC, "finished worker#$i")
    }

    @Synchronized
    override fun run(params: SyncParams) {
        // Super group channels are skipped, and a null result counts as not super.
        val isSuper = params.channel.eitherGroupOrFeed { groupChannel -> groupChannel.isSuper } ?: false
        if (!context.useLocalCache || !params.channel.isMessageCacheSupported || isSuper) {
            return
        }
        Logger.dt(MESSAGE_SYNC, "MessageSyncManager:run=$params")
        // May rebuild the pool first, so a sync requested after a stop is still served.
        restartMessageSync()
        val channelUrl = params.channel.url
        var runner = runnerMap[channelUrl]
        if (runner == null) {
            Logger.dt(MESSAGE_SYNC, "creating new runner")
            runner = MessageSyncRunner(context, channelManager, params.channel, messageSyncLifeCycleBroadcaster)
            // New runners start with the handler last set on this manager.
            runner.messageSyncManagerChangeLogsHandler = messageSyncManagerChangeLogsHandler
            runnerMap[channelUrl] = runner
        }
        // New params are added to the existing runner, and the runner is offered again each time.
        runner.add(params)
        messageSyncRunnerQueue.offer(runner)
    }

    @Synchronized
    override fun stopMessageSync() {
        Logger.dt(MESSAGE_SYNC, "MessageSyncManager::stopMessageSync")
        // Resetting to 0 lets the next startMessageSync with any positive count pass the
        // same-count check.
        workerCount.set(0)
        run {
            for (runner in runnerMap.values) {
                runner.dispose()
            }

            runnerMap.clear()
        }
        // Runners are disposed and the queue emptied before the pool is shut down.
        messageSyncRunnerQueue.clear()
        executor?.let { it.shutdownNowAndAwait() }
        executor= null
    }

    override fun clearAllSubscription(disposable: Boolean): List<ChannelSubscription> = messageSyncLifeCycleBroadcaster.clearAllSubscription(disposable)
}
