package app.query

import app.channel.MessageFilter
import app.scheduled.ScheduledStatus
import chat.messagelist.MessageListQuery

/**
 * The filters of a scheduled message list: one channel (all of the current user's when null), the
 * order and its direction, the message type, and the statuses to keep (all when null).
 */
internal class ScheduledMessageListQueryParams @JvmOverloads constructor(
    var channelUrl: String? = null,
    var limit: Int = 20,
    var order: MessageListQuery.MessageOrder = MessageListQuery.MessageOrder.CREATED_AT,
    var reverse: Boolean = false,
    var messageTypeFilter: MessageFilter = MessageFilter.ALL,
    var scheduledStatus: List<ScheduledStatus>? = null
)
