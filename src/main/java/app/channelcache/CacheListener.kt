package app.channelcache

import app.channel.BaseChannel

/** Hears what the channel cache does to a channel's messages. */
internal interface CacheListener {
    fun onMessageCollectionLastAccessedAtUpdated(channel: BaseChannel)
    fun onBeforeResetMessageChunk(channel: BaseChannel)
}
