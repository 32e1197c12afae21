package app.query

import app.channel.ChannelType
import app.filter.MessagePayloadFilter
import com.sendbird.android.message.ReplyType

/** What a previous-message query of a channel asks for: the channel, the payload and the replies. */
data class PreviousMessageListQueryParams @JvmOverloads constructor(
    var channelType: ChannelType = ChannelType.GROUP,
    var channelUrl: String = "",
    var messagePayloadFilter: MessagePayloadFilter = MessagePayloadFilter(),
    var replyType: ReplyType = ReplyType.NONE,
)
