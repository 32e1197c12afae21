/*
 * Options for counting scheduled messages; the channel URL and status list default to null, and
 * the message type to ALL.
 */
package app.query

import app.channel.MessageFilter
import app.scheduled.ScheduledStatus

data class TotalScheduledMessageCountParams @JvmOverloads constructor(
    var channelUrl: String? = null,
    var scheduledStatus: List<ScheduledStatus>? = null,
    var messageTypeFilter: MessageFilter = MessageFilter.ALL
)
