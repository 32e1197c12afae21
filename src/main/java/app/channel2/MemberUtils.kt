package app.channel2

import app.channel.GroupChannel
import com.sendbird.android.message.BaseMessage

/**
 * Checks on a group channel's pinned message when a message of the channel changed.
 */
internal object MemberUtils {
    /**
     * True when [message] is a newer edit of the channel's last pinned message, which it then
     * replaces; any other message leaves the channel as it is.
     */
    @JvmStatic
    fun isPinnedMessageUpdated(channel: GroupChannel, message: BaseMessage): Boolean {
        val pinned = channel.lastPinnedMessage ?: return false
        if (pinned.messageId != message.messageId || pinned.updatedAt >= message.updatedAt) return false
        channel.lastPinnedMessage = message
        return true
    }

    /** The same check under the name the message sender calls it by. */
    @JvmStatic
    fun isSameMember(channel: GroupChannel, message: BaseMessage): Boolean = isPinnedMessageUpdated(channel, message)
}
