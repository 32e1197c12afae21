/*
 * Names a poll option by its poll and option IDs within the channel given by type and URL.
 */
package app.query

import app.channel.ChannelType

data class PollOptionRetrievalParams(
    val pollId: Long,
    val pollOptionId: Long,
    val channelType: ChannelType,
    val channelUrl: String
)
