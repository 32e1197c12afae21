/*
 * Names a channel by type and URL for listing polls, with limit defaulting to 10.
 */
package app.query

import app.channel.ChannelType

data class PollListQueryParams @JvmOverloads constructor(
    var channelType: ChannelType,
    var channelUrl: String,
    var limit: Int = 10
)
