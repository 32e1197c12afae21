/*
 * Builds a message chunk around startingTs for a channel whose refreshed chunk does not already
 * contain that timestamp. run reads the channel's chunk through eitherGroupOrFeed, and
 * createChunkFrom fetches the NEXT and PREV directions with the inherited runInDirection and joins
 * them with mergedOrNew. The new chunk is first offered to the channel to merge. If that fails and
 * an existing chunk is older, the channel's chunk is replaced and the channel is upserted into the
 * cache. run is synchronized and moves the lifecycle to DONE, or to DISPOSED when an Exception is
 * wrapped and rethrown.
 */
package app.sync

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel.eitherGroupOrFeed
import app.channel2.ChannelEventHandler
import app.message.MessageChunk
import app.message.MessageSyncManager
import app.message.mergedOrNew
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

internal class CreateMessageChunkSync(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    channel: BaseChannel,
    startingTs: Long = Long.MAX_VALUE,
    prevLoopCountOrTargetTs: TokenOrTimestamp<Int, Long> = TokenOrTimestamp.Left(1),
    nextLoopCountOrTargetTs: TokenOrTimestamp<Int, Long> = TokenOrTimestamp.Left(1),
    fetchLimit: Int = MessageSyncManager.messageSyncFetchLimit
) : MessageSync(context, channelManager, channel, startingTs, prevLoopCountOrTargetTs, nextLoopCountOrTargetTs, fetchLimit) {

    /**
     * Fetching two chunk directions and then merge them into one.
     */
    private fun createChunkFrom(fromTs: Long): MessageChunk? {
        Logger.devt(LogCategory.MESSAGE_SYNC, "Create new chunk from: $fromTs")
        // With the default startingTs of Long.MAX_VALUE, the NEXT fetch is skipped, so the chunk
        // comes only from the PREV fetch. Both fetches pass false as their third argument, whereas
        // ExtendMessageChunkSync uses the default.
        val nextChunk = if (fromTs != Long.MAX_VALUE) runInDirection(NEXT, fromTs, false) else null
        val prevChunk = runInDirection(PREV, fromTs, false)
        // The merged result may be null, and run treats null as nothing to apply.
        val newChunk = mergedOrNew(nextChunk, prevChunk)
        Logger.devt(LogCategory.MESSAGE_SYNC, "nextChunk: $nextChunk, prevChunk: $prevChunk, newChunk: $newChunk")

        return newChunk
    }

    private fun tryMergeWithCurrentChunk(chunk: MessageChunk): Boolean {
        // A null result from eitherGroupOrFeed counts as not merged, which leaves the reset branch
        // in run as the only option.
        return channel.eitherGroupOrFeed(TryMergeChunkAction(chunk, this)) ?: false
    }

    override fun copy(
        context: ChatSession,
        channelManager: ChannelEventHandler,
        channel: BaseChannel,
        startingTs: Long,
        prevLoopCountOrTargetTs: TokenOrTimestamp<Int, Long>,
        nextLoopCountOrTargetTs: TokenOrTimestamp<Int, Long>,
        fetchLimit: Int
    ): MessageSync {
        val copied = CreateMessageChunkSync(
            context,
            channelManager,
            channel,
            startingTs,
            prevLoopCountOrTargetTs,
            nextLoopCountOrTargetTs,
            fetchLimit
        )
        // The copy keeps the original creation time instead of getting a fresh one.
        copied.createdAt.set(createdAt.get())
        return copied
    }

    /**
     * Falls back to an empty tag when the class has no simple name.
     */
    override fun getTag(): String = CreateMessageChunkSync::class.simpleName ?: ""

    /**
     * Ends at DONE without entering RUNNING when the refreshed chunk already covers startingTs.
     */
    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(callback: ResultCallback?) {
        setListener(callback)
        // The chunk is refreshed before it is read, so the containment check below sees the
        // current state. The result is null when the channel yields no chunk.
        val currentChunk: MessageChunk? = channel.eitherGroupOrFeed { groupChannel ->
            Logger.devt(LogCategory.MESSAGE_SYNC, "MessageChunkCreateSync:run. ${channel.url}. chunk: ${groupChannel.messageChunk}, super: ${groupChannel.isSuper}, startingTs: $startingTs")
            groupChannel.refreshMessageChunk()
            groupChannel.messageChunk
        }

        if (currentChunk?.contains(startingTs) == true) {
            Logger.devt(LogCategory.MESSAGE_SYNC, "chunk exists($currentChunk) and chunk contains the startingTs($startingTs)")
            changeLifeCycle(DONE)
            return
        }

        changeLifeCycle(RUNNING)

        try {
            Logger.devt(LogCategory.MESSAGE_SYNC, "creating new chunk")
            val newChunk = createChunkFrom(startingTs)
            if (newChunk == null) {
                changeLifeCycle(DONE)
                return
            }

            // The merge is tried first and has side effects: it updates and upserts. A reset
            // happens only if the merge fails, a current chunk exists and it is older. For
            // example, with currentChunk null, a failed merge leaves the channel unchanged.
            if (!tryMergeWithCurrentChunk(newChunk) && currentChunk?.isOlderThan(newChunk) == true) {
                channel.eitherGroupOrFeed(ResetChunkAction(newChunk))
                // resetMessageChunk does not write to the cache, so the upsert here persists the
                // replaced chunk.
                channelManager.channelCacheManager.upsertChannel(channel)
            }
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

    override fun toString(): String = "CreateMessageChunkSync(tag='${getTag()}') ${super.toString()}"

    /**
     * Returns true only when updateMessageChunk accepts the chunk. In that case the owner's
     * channel is upserted so the cache holds the merged chunk.
     */
    private class TryMergeChunkAction(
        private val chunk: MessageChunk,
        private val owner: CreateMessageChunkSync
    ) : (GroupChannel) -> Boolean {

        override fun invoke(groupChannel: GroupChannel): Boolean {
            Logger.devt(LogCategory.MESSAGE_SYNC,
                "tryMergeWithCurrentChunk. currentChunk: ${groupChannel.messageChunk}, newChunk: ${chunk.toString()}"
            )

            var result: Boolean = false
            if (groupChannel.updateMessageChunk(chunk)) {
                Logger.devt(
                    LogCategory.MESSAGE_SYNC,
                    "merged with existing chunk. ${groupChannel.messageChunk}"
                )
                owner.channelManager.channelCacheManager.upsertChannel(owner.channel)
                result = true
            }
            return result
        }

    }

    /**
     * Replaces the channel's chunk unconditionally. The caller decides when this is allowed and
     * persists the result afterwards.
     */
    private class ResetChunkAction(private val chunk: MessageChunk) : (GroupChannel) -> Unit {

        override fun invoke(groupChannel: GroupChannel) {
            Logger.devt(LogCategory.MESSAGE_SYNC,
                "replace with new chunk. ${groupChannel.messageChunk}"
            )
            groupChannel.resetMessageChunk(chunk)
        }

    }

}
