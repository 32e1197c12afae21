package app.sync

import app.channel.BaseChannel
import app.message.MessageChunk

/**
 * Sync params carrying the fetched message chunks.
 */
internal class FetchedChunksTrigger(
    channel: BaseChannel,
    trigger: SyncTrigger,
    val fetchedChunks: List<MessageChunk>
) : SyncParams(channel, trigger)
