/*
 * Describes the count query for scheduled messages, built from one
 * TotalScheduledMessageCountParams: the optional channel and message type go in params, and the
 * requested statuses go in paramsWithListValue. Both getters use LinkedHashMap, so keys keep
 * insertion order, and the URL is also recomputed on each read.
 */
package app.message.request

import app.channel.MessageFilter
import app.command.ParamsRequest
import app.query.TotalScheduledMessageCountParams
import app.scheduled.ScheduledStatus
import app.util.MapUtils
import network.api.ApiEndpoint

internal class ScheduledMessageCountRequest(private val totalScheduledMessageCountParams: TotalScheduledMessageCountParams) : ParamsRequest {
    override val url: String
        get() = ApiEndpoint.SCHEDULED_MESSAGES_COUNT.publicUrl()

    override val params: Map<String, String>
        get() = LinkedHashMap<String, String>().apply {
            MapUtils.putIfNonNull(this, "channel_url", totalScheduledMessageCountParams.channelUrl)
            // The predicate skips message_type when the filter is ALL.
            MapUtils.putIf(this, "message_type", totalScheduledMessageCountParams.messageTypeFilter.value) {
                totalScheduledMessageCountParams.messageTypeFilter != MessageFilter.ALL
            }
        }

    override val paramsWithListValue: Map<String, Collection<String>>
        get() {
            // Requesting SENT also requests "in_queue".
            val statuses = totalScheduledMessageCountParams.scheduledStatus?.toSet()?.map { it.value }?.toMutableList()
            if (totalScheduledMessageCountParams.scheduledStatus?.contains(ScheduledStatus.SENT) == true) {
                statuses?.add("in_queue")
            }

            return LinkedHashMap<String, Collection<String>>().apply {
                MapUtils.putIfNonNull(this, "status", statuses)
            }
        }

    override var isCurrentUserRequired = false
}
