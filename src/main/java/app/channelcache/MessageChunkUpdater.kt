package app.channelcache

import app.channel.GroupChannel
import app.message.MessageChunk

/** Gives a channel read back from the cache the synced message range stored with it. */
internal class MessageChunkUpdater(
    private val oldestTs: Long,
    private val latestTs: Long,
    private val prevSyncDone: Boolean
) : (GroupChannel) -> Unit {
    override fun invoke(channel: GroupChannel) {
        channel.messageChunk = MessageChunk(oldestTs, latestTs, prevSyncDone)
    }
}
