/*
 * Declares the channel-table operations of the local cache, each a plain blocking call keyed by
 * channel URL or by a BaseChannel.
 */
package app.database

import app.channel.BaseChannel

/** The local cache's channel table. */
internal interface ChannelDao {
    fun clear()
    fun count(): Int
    fun delete(channelUrl: String): Int
    fun deleteAll(channelUrls: List<String>): Int
    fun fetchAll(): List<BaseChannel>
    fun get(channelUrl: String): BaseChannel?
    fun update(channel: BaseChannel): Long
    fun upsert(channel: BaseChannel): Long
    /**
     * Reports one Boolean for the whole collection rather than a result per channel.
     */
    fun upsertAll(channels: Collection<BaseChannel>): Boolean
}
