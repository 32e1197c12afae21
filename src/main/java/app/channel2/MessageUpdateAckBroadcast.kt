package app.channel2

import app.channel.BaseChannel
import com.sendbird.android.message.BaseMessage

internal class MessageUpdateAckBroadcast(
    private val channel: BaseChannel,
    private val message: BaseMessage
) : (ChannelEventListener) -> Unit {
    /**
     * Goes only to ChannelEventListener, carrying the acknowledged updated message.
     */
    override fun invoke(handler: ChannelEventListener) {
        handler.onMessageUpdateAckReceived(channel, message)
    }
}
