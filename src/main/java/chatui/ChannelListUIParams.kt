package chatui

import uikit.config.UikitConfigs

/**
 * Data class that holds the UI settings of the channel list.
 *
 * @property enableTypingIndicator Value whether TypingIndicator can be enabled in ChannelList.
 * @property enableMessageReceiptStatus Value whether MessageReceiptStatus can be enabled in ChannelList.
 */
data class ChannelListUIParams(
    val enableTypingIndicator: Boolean = UikitConfigs.groupChannelListConfig.enableTypingIndicator,
    val enableMessageReceiptStatus: Boolean = UikitConfigs.groupChannelListConfig.enableMessageReceiptStatus,
) {

}
