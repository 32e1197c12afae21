/*
 * Widens the channel's existing message chunk outward from both of its ends. The loop counts or
 * target timestamps passed to MessageSync bound how far it goes. run refreshes and reads the chunk
 * through eitherGroupOrFeed, then fetches NEXT from the chunk's latestTs and PREV from its
 * oldestTs. When no chunk is available, the sync ends DISPOSED without fetching. run is
 * synchronized and reports failures through the lifecycle, with the same Exception/Throwable split
 * as chunk creation.
 */
package app.sync

import app.channel.BaseChannel
import app.channel.eitherGroupOrFeed
import app.channel2.ChannelEventHandler
import app.message.MessageSyncManager
import app.sync.BaseSync.LifeCycle.DISPOSED
import app.sync.BaseSync.LifeCycle.DONE
import app.sync.BaseSync.LifeCycle.RUNNING
import app.sync.MessageSync.Direction.NEXT
import app.sync.MessageSync.Direction.PREV
import app.util.TokenOrTimestamp
import chat.main.ChatSession
import error.SendbirdException
import logging.LogCategory
import logging.Logger

/**
 * Extends the channel's current message chunk in both directions,
 * based on [prevLoopCountOrTargetTs] and [nextLoopCountOrTargetTs].
 * The starting timestamp is always -1.
 */
internal class ExtendMessageChunkSync(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    channel: BaseChannel,
    prevLoopCountOrTargetTs: TokenOrTimestamp<Int, Long> = TokenOrTimestamp.Left(1),
    nextLoopCountOrTargetTs: TokenOrTimestamp<Int, Long> = TokenOrTimestamp.Left(1),
    fetchLimit: Int = MessageSyncManager.messageSyncFetchLimit
) : MessageSync(context, channelManager, channel, -1, prevLoopCountOrTargetTs, nextLoopCountOrTargetTs, fetchLimit) {

    override fun copy(
        context: ChatSession,
        channelManager: ChannelEventHandler,
        channel: BaseChannel,
        startingTs: Long,
        prevLoopCountOrTargetTs: TokenOrTimestamp<Int, Long>,
        nextLoopCountOrTargetTs: TokenOrTimestamp<Int, Long>,
        fetchLimit: Int
    ): MessageSync {
        // The startingTs argument is ignored because the constructor always passes -1 to
        // MessageSync, so a copy keeps -1 whatever it is given. createdAt is carried over from the
        // original.
        val copied = ExtendMessageChunkSync(
            context,
            channelManager,
            channel,
            prevLoopCountOrTargetTs,
            nextLoopCountOrTargetTs,
            fetchLimit
        )
        copied.createdAt.set(createdAt.get())
        return copied
    }

    override fun getTag(): String = ExtendMessageChunkSync::class.simpleName ?: ""

    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(callback: ResultCallback?) {
        super.setListener(callback)

        // RUNNING is set inside the lambda, so it is entered only when eitherGroupOrFeed invokes
        // it. Otherwise chunk is null and the lifecycle goes straight to DISPOSED.
        val chunk = channel.eitherGroupOrFeed { groupChannel ->
            Logger.devt(LogCategory.MESSAGE_SYNC, "MessageChunkExtendSync:run. ${channel.url}. chunk: ${groupChannel.messageChunk}, super: ${groupChannel.isSuper}")
            changeLifeCycle(RUNNING)
            groupChannel.refreshMessageChunk()
            groupChannel.messageChunk
        }

        if (chunk == null) {
            Logger.devt(LogCategory.MESSAGE_SYNC, "chunk doesn't exist")
            changeLifeCycle(DISPOSED)
            return
        }

        try {
            Logger.devt(LogCategory.MESSAGE_SYNC, "extending the chunk $chunk until [$prevLoopCountOrTargetTs, $nextLoopCountOrTargetTs]")
            // NEXT runs before PREV, and both results are discarded here. The bounds are the
            // chunk's own ends as read after the refresh above.
            runInDirection(NEXT, chunk.latestTs)
            runInDirection(PREV, chunk.oldestTs)
        } catch (e: Exception) {
            changeLifeCycle(DISPOSED)
            throw SendbirdException(e)
        } catch (e: Throwable) {
            changeLifeCycle(DONE)
            throw e
        }
        changeLifeCycle(DONE)

        Logger.devt(LogCategory.MESSAGE_SYNC, "sync done for ${channel.url}. final messageChunk: ${channel.eitherGroupOrFeed { it.messageChunk }}")
    }

    override fun toString(): String = "ExtendMessageChunkSync(tag='${getTag()}') ${super.toString()}"

}
