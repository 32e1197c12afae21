/*
 * Names a poll by ID within a channel; ID and URL can be reassigned, but type cannot.
 */
package app.query

import app.channel.ChannelType

data class PollRetrievalParams(
    var pollId: Long,
    val channelType: ChannelType,
    var channelUrl: String
)
