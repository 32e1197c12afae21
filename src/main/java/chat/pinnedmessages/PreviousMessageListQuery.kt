package chat.pinnedmessages

import app.channel.BaseChannel
import app.channel.ChannelType
import app.channel2.ChannelEventHandler
import app.filter.MessagePayloadFilter
import app.query.PreviousMessageListQueryParams
import chat.main.ChatSession
import com.sendbird.android.message.ReplyType

/** A query of a channel's earlier messages, built from its params (and bound to the channel that made it). */
class PreviousMessageListQuery internal constructor(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    params: PreviousMessageListQueryParams
) {
    val channelType: ChannelType = params.channelType
    val channelUrl: String = params.channelUrl
    val messagePayloadFilter: MessagePayloadFilter = params.messagePayloadFilter.copy()
    val replyType: ReplyType = params.replyType
    private var channel: BaseChannel? = null

    internal fun setChannel(channel: BaseChannel) {
        this.channel = channel
    }
}
