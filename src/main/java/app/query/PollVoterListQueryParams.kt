/*
 * Carries the poll, option and channel identifiers for a voter query; limit defaults to 20.
 */
package app.query

import app.channel.ChannelType

data class PollVoterListQueryParams @JvmOverloads constructor(
    var pollId: Long,
    var pollOptionId: Long,
    var channelType: ChannelType,
    var channelUrl: String,
    var limit: Int = 20
)
