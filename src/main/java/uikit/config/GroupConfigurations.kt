package uikit.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uikit.config.channel.ChannelListConfig

/** The UIKit settings of group channels: those of the channel list. */
@Serializable
class GroupConfigurations(
    @SerialName("channel_list")
    internal val channelList: GroupChannelListConfig = GroupChannelListConfig(),
) {
    /** Takes config's values into this instance and returns it. */
    internal fun merge(config: GroupConfigurations) = this.apply {
        channelList.enableTypingIndicator = config.channelList.enableTypingIndicator
        channelList.enableMessageReceiptStatus = config.channelList.enableMessageReceiptStatus
    }
}

/** Whether the channel list shows typing indicators and message receipt status. */
@Serializable
class GroupChannelListConfig(
    @SerialName("enable_typing_indicator")
    var enableTypingIndicator: Boolean = false,
    @SerialName("enable_message_receipt_status")
    var enableMessageReceiptStatus: Boolean = false,
) : ChannelListConfig()
