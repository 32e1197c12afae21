package app.channelcache

import android.content.ContentValues
import app.channel.GroupChannel

/** Writes a channel's synced message range into the row values it is stored with. */
internal class ChannelValuesWriter(private val values: ContentValues) : (GroupChannel) -> Unit {
    override fun invoke(channel: GroupChannel) {
        channel.messageChunk?.let { chunk ->
            values.put("synced_range_oldest", chunk.oldestTs)
            values.put("synced_range_latest", chunk.latestTs)
            values.put("synced_range_prev_done", chunk.prevSyncDone)
        }
    }
}
