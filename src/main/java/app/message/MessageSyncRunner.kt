/*
 * Drains a per-channel queue of sync requests and runs the matching chunk sync for each, one at a
 * time in arrival order. Each `run()` call with queued work first starts a changelog sync on a
 * separate throwaway thread. It then blocks while its own single-thread executor polls the queue
 * and picks a `MessageSync` by trigger. Listeners hear `onSuccess` before each sync and `onError`
 * after it. The changelog token lives in `token` and is shared with `changeLogsSync` through its
 * `AuthTokenProvider`. `dispose()` clears the queue, stops both syncs and shuts the executor down.
 */
package app.message

import app.broadcast.ListenerBroadcaster
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel.eitherGroupOrFeed
import app.channel2.ChannelEventHandler as ChannelManager
import app.net.AuthTokenProvider
import app.query.MessageChangeLogsParams
import app.sync.CreateMessageChunkSync
import app.sync.ExtendMessageChunkSync
import app.sync.FetchedChunksTrigger
import app.sync.LoopSyncParams
import app.sync.MessageChangeLogsResult
import app.sync.MessageChangeLogsSync
import app.sync.MessageSync
import app.sync.SyncParams
import app.sync.SyncTrigger
import app.sync.TargetTsSyncParams
import app.util.ExecutorFactory
import app.util.TokenOrTimestamp
import app.util.isEnabled
import app.util.shutdownNowAndAwait
import app.util.submitIfEnabled
import chat.main.ChatSession
import error.SendbirdException
import logging.LogCategory
import logging.Logger
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicReference

internal class MessageSyncRunner(
    private val context: ChatSession,
    private val channelManager: ChannelManager,
    private val channel: BaseChannel,
    private val messageSyncLifeCycleBroadcaster: ListenerBroadcaster<MessageSyncManager.MessageSyncListener>
) {
    @Volatile
    private var runningMessageSync: MessageSync? = null
    /**
     * An empty string means no token. It is set only from non-empty changelog results and cleared
     * by `invalidateToken()`.
     */
    private val token = AtomicReference("")

    /**
     * A single thread, so queued params are processed strictly one after another.
     */
    private val executor: ExecutorService = ExecutorFactory.newSingleThreadExecutor("msw-we")

    /**
     * Filled by `add()` and polled first-in first-out by `run()`. It is emptied by `dispose()`.
     */
    internal val messageSyncParamsQueue: BlockingQueue<SyncParams> = LinkedBlockingDeque()
    private val changeLogsSync: MessageChangeLogsSync = MessageChangeLogsSync(
        context,
        channelManager,
        channel,
        MessageChangeLogsParams.createMessageChangeLogsParamsWithoutFilter(),
        object : AuthTokenProvider {
            // Uses the oldest timestamp of the channel's chunk when one exists. For example, a
            // chunk spanning 1000..5000 yields 1000. With no chunk, it uses the session's
            // `changelogBaseTs`.
            override fun getDefaultTimestamp(): Long {
                val chunk = channel.eitherGroupOrFeed { it.getMessageChunk() }
                Logger.dt(LogCategory.MESSAGE_SYNC, "chunk: $chunk")
                return if (chunk != null) {
                    chunk.oldestTs
                } else {
                    Logger.dt(LogCategory.MESSAGE_SYNC, "changelogBaseTs=${context.changelogBaseTs}")
                    context.changelogBaseTs
                }
            }

            override fun getToken(): String {
                return this@MessageSyncRunner.token.get()
            }

            override fun invalidateToken() {
                this@MessageSyncRunner.token.set("")
            }
        }
    )

    internal val channelUrl: String
        get() = channel.url

    internal var messageSyncManagerChangeLogsHandler: MessageSyncManager.ChangeLogsHandler?
        get() = null
        set(_) {}

    /**
     * Handles only `LoopSyncParams`. It creates a new chunk when none exists or when `startingTs`
     * lies after the chunk's `latestTs`. With `latestTs` 5000, a `startingTs` of 6000 creates a
     * chunk, while 4000 returns null.
     */
    private fun backSyncFromConstructor(params: SyncParams): MessageSync? {
        val chunk: MessageChunk? = channel.eitherGroupOrFeed { groupChannel ->
            groupChannel.getMessageChunk()
        }
        Logger.d("backSyncFromConstructor. params: ${params}, chunk: $chunk")

        if (params !is LoopSyncParams) {
            return null
        }

        // Start with the following after chunk.
        if (chunk == null || params.startingTs > chunk.latestTs) {
            Logger.d("run($channelUrl) Doesn't have chunk ($chunk) or ${params.startingTs} later than ${chunk?.latestTs}")
            return CreateMessageChunkSync(
                context,
                channelManager,
                channel,
                params.startingTs,
                TokenOrTimestamp.Left(params.prevLoopCount),
                TokenOrTimestamp.Left(params.nextLoopCount)
            )
        } else {
            Logger.d("run($channelUrl) unhandled. triggered from constructor. messageChunk: $chunk, startingTs: ${params.startingTs}")
            return null
        }
    }

    /**
     * Two cases produce a sync: no chunk with `LoopSyncParams` creates one, and an existing chunk
     * with `TargetTsSyncParams` extends it. Every other combination returns null.
     */
    private fun backSyncFromDispose(params: SyncParams): MessageSync? {

        val chunk: MessageChunk? = channel.eitherGroupOrFeed { groupChannel ->
            groupChannel.getMessageChunk()
        }

        Logger.d("backSyncFromDispose. params: ${params}, chunk: $chunk")

        return if (chunk == null) {
            if (params is LoopSyncParams) {
                Logger.d("run($channelUrl) Doesn't have chunk. create new chunk from ${params.startingTs}")
                CreateMessageChunkSync(
                    context,
                    channelManager,
                    channel,
                    params.startingTs,
                    TokenOrTimestamp.Left(params.prevLoopCount),
                    TokenOrTimestamp.Left(params.nextLoopCount)
                )
            } else {
                null
            }
        } else {
            if (params is TargetTsSyncParams) {
                Logger.d("run($channelUrl) Extend chunk. [${params.prevTargetTs}, ${params.nextTargetTs}]")
                // `Right` carries target timestamps here, whereas chunk creation passes loop
                // counts through `Left`.
                ExtendMessageChunkSync(
                    context,
                    channelManager,
                    channel,
                    TokenOrTimestamp.Right(params.prevTargetTs),
                    TokenOrTimestamp.Right(params.nextTargetTs)
                )
            } else {
                return null
            }
        }
    }

    /**
     * Never returns a sync. It only merges fetched chunks into the channel's chunk.
     */
    private fun backSyncFromFetch(params: SyncParams): MessageSync? {
        val chunk: MessageChunk? = channel.eitherGroupOrFeed { groupChannel ->
            groupChannel.getMessageChunk()
        }
        Logger.d("backSyncFromFetch. params: ${params}, chunk: $chunk")

        if (params is FetchedChunksTrigger) {
            Logger.d("extending chunk from fetched list. chunk: ${params.fetchedChunks}")
            channel.eitherGroupOrFeed { groupChannel ->
                if (params.fetchedChunks.map { groupChannel.updateMessageChunk(it) }.any { it }) {
                    channelManager.channelCacheManager.upsertChannel(channel)
                }
            }
        }
        return null
    }

    private fun startChangeLogsSync() {
        Logger.d("MessageSyncRunner:startChangeLogsSync(${channel.url})")
        // A new executor on every call. `shutdown()` in `finally` still lets the submitted task
        // finish; a failed submit is only logged.
        ExecutorFactory.newSingleThreadExecutor("msm-clse").let {
            try {
                it.submit {
                    runChangeLogsSync()
                }
            } catch (e: Exception) {
                Logger.d("submit changelogsSync for ${channel.url} error: ${Logger.getStackTraceString(e)}.")
            } finally {
                it.shutdown()
            }
        }
    }

    /**
     * A `SendbirdException` from the changelog run is logged and swallowed.
     */
    private fun runChangeLogsSync() {
        try {
            changeLogsSync.run { changeLogsResult ->
                onChangeLogsResult(changeLogsResult as MessageChangeLogsResult)
            }
            Logger.d("MessageChangeLogsSync done: ${channel.url}")
        } catch (se: SendbirdException) {
            Logger.d("MessageChangeLogsSync interrupted: ${channel.url}, e: $se")
            if (channel.isGroupChannel()) {
                // result of the type check is not used
                channel is GroupChannel
            }
        }
    }

    private fun onChangeLogsResult(changeLogsResult: MessageChangeLogsResult) {
        Logger.d("Changelogs onNext: ${channel.url}, result: $changeLogsResult")

        // An empty result token leaves the previously stored token in place.
        if (changeLogsResult.token.isNotEmpty()) {
            token.set(changeLogsResult.token)
        }
        if (channel.isGroupChannel()) {
            // result of the type check is not used
            channel is GroupChannel
        }
    }

    private fun stopChangeLogsSync() {
        Logger.d(">> MessageSyncRunner::stopChangelogsSync()")
        changeLogsSync.dispose()
    }

    /**
     * Only enqueues; nothing runs until `run()` is called.
     */
    fun add(params: SyncParams) {
        Logger.d("add($params). current count: ${messageSyncParamsQueue.size}")
        messageSyncParamsQueue.add(params)
    }

    /**
     * The queue is cleared first so the drain loop finds nothing more. The running sync is
     * disposed, then `shutdownNowAndAwait()` interrupts the worker and waits for it.
     */
    fun dispose() {
        Logger.d("dispose(). runningMessageSync=$runningMessageSync")
        messageSyncParamsQueue.clear()
        stopChangeLogsSync()
        runningMessageSync?.dispose()
        executor.shutdownNowAndAwait()
    }

    /**
     * Returns early if the queue is empty or the executor is disabled. Otherwise it blocks the
     * caller on `get()` until the queue is drained or a sync throws.
     */
    fun run() {
        Logger.dev("run($channelUrl). sync count: ${messageSyncParamsQueue.size}")
        if (messageSyncParamsQueue.isEmpty()) {
            return
        }

        if (!executor.isEnabled()) {
            return
        }

        // start changelogs
        startChangeLogsSync()

        // drain queue and run each sync.
        var currentParams: SyncParams? = null
        var exception: Exception? = null
        try {
            // If `submitIfEnabled` yields null, `get()` is skipped and `run()` finishes without
            // waiting.
            executor.submitIfEnabled {
                while (true) {
                    // `poll()` returns null once the queue is empty, ending the loop. Params added
                    // during the drain are still picked up.
                    val params: SyncParams = messageSyncParamsQueue.poll() ?: break
                    Logger.d("sync params: $params")
                    currentParams = params

                    // A null result means the params needed no sync, and the loop moves on.
                    runningMessageSync = when (params.trigger) {
                        SyncTrigger.CONSTRUCTOR -> {
                            backSyncFromConstructor(params)
                        }

                        SyncTrigger.FETCH -> {
                            backSyncFromFetch(params)
                        }

                        SyncTrigger.DISPOSE -> {
                            backSyncFromDispose(params)
                        }
                    }

                    Logger.d("runningMessageSync=$runningMessageSync")
                    try {
                        messageSyncLifeCycleBroadcaster.broadcast { it.onSuccess(this, params) }
                        runningMessageSync?.run(null)
                    } catch (e: Exception) {
                        // Rethrowing stops the loop and fails the future, so any remaining params
                        // stay queued.
                        exception = e
                        throw e
                    } finally {
                        // Runs for every params. `exception` stays null when the sync completed
                        // normally.
                        messageSyncLifeCycleBroadcaster.broadcast {
                            it.onError(this, params, exception)
                        }
                    }
                }
            }?.get()
        } catch (e: Exception) {
            // `get()` wraps a task failure in an `ExecutionException`, so a failing params gets a
            // second `onError` carrying that wrapper. If nothing was polled, `currentParams` is
            // null and no broadcast happens.
            currentParams
                ?.let { p ->
                    exception = e
                    messageSyncLifeCycleBroadcaster.broadcast { it.onError(this, p, exception) }
                }
            throw e
        }

        Logger.d("MessageSyncRunner run(${channelUrl}) done.")
    }

    override fun toString(): String {
        return "MessageSyncRunner(" +
                "channelUrl='$channelUrl', " +
                "messageSyncParamsQueue=$messageSyncParamsQueue, " +
                "runningMessageSync=$runningMessageSync, " +
                "changeLogsSync=$changeLogsSync" +
                ")"
    }
}
