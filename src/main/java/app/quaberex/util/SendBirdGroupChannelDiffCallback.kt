/*
 * Tells a RecyclerView list differ which chat channel rows are the same channel, matched by
 * channel_url, and whether a kept row must be rebound.
 */
package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil
import com.melterio.quaberex.data.entity.SendBirdGroupChannel

class SendBirdGroupChannelDiffCallback : DiffUtil.ItemCallback<SendBirdGroupChannel>() {

    override fun areItemsTheSame(
        oldItem: SendBirdGroupChannel,
        newItem: SendBirdGroupChannel
    ): Boolean {
        return oldItem.channel_url == newItem.channel_url
    }

    override fun areContentsTheSame(
        oldItem: SendBirdGroupChannel,
        newItem: SendBirdGroupChannel
    ): Boolean {
        // A row is rebound only when its unread count, member count or last message text changes;
        // two channels that both have no last message compare as equal here.
        return oldItem.channel_url == newItem.channel_url
                && oldItem.unread_message_count == newItem.unread_message_count
                && oldItem.member_count == newItem.member_count
                && oldItem.last_message?.message == newItem.last_message?.message
    }
}
