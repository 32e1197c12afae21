package app.cache

import app.channel.BaseChannel

/** A cached channel with the number of its messages held in the local cache. */
class CachedBaseChannelInfo(val channel: BaseChannel, val cachedMessageCount: Int) {
    override fun toString(): String = "CachedBaseChannelInfo(channel=${channel.url}, cachedMessageCount=$cachedMessageCount)"
}
