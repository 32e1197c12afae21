package app.channel2

import app.channel.GroupChannel
import app.feed.ChannelListOrder
import app.feed.ChannelQuery
import app.sync.ChannelSync

/**
 * The channel sync the cache runs for the current user: it pages through their group channels in
 * each list order and follows the change logs, remembering which channels are already synced.
 */
internal interface ChannelSyncApi {
    fun getSyncedChannelUrls(order: ChannelListOrder): Set<String>
    fun isChannelSyncCompleted(): Boolean
    fun isChannelSyncRunning(order: ChannelListOrder): Boolean
    fun startChannelSync()
    fun stopChannelSync()
    fun createChannelSync(query: ChannelQuery): ChannelSync
    fun updateSyncedChannels(order: ChannelListOrder, list: List<GroupChannel>?, deletedChannelUrls: List<String>?)
}
