/*
 * Describes the request that lists scheduled messages, with scalar options in params and the
 * status filter as a list value.
 */
package app.request

import app.channel.MessageFilter
import app.command.ParamsRequest
import app.scheduled.ScheduledStatus
import app.util.MapUtils
import chat.messagelist.MessageListQuery
import network.api.ApiEndpoint

internal class ScheduledMessagesRequest(
    val channelUrl: String?,
    val token: String,
    val limit: Int,
    val order: MessageListQuery.MessageOrder,
    val reverse: Boolean,
    val status: List<ScheduledStatus>?,
    val messageTypeFilter: MessageFilter,
    ) : ParamsRequest {

    override var isCurrentUserRequired: Boolean = false
        private set

    override val paramsWithListValue: Map<String, Collection<String>>
        get() {
            val params = mutableMapOf<String, Collection<String>>()
            // Statuses are deduplicated and mapped to their wire values, and SENT also adds
            // "in_queue", so [SENT, SENT] yields SENT's value plus "in_queue". A null status
            // leaves statusList null, and an empty list stays empty.
            val statusList = status?.toSet()?.map { it.value }?.toMutableList()
            if (status?.contains(ScheduledStatus.SENT) == true) {
                statusList?.add("in_queue")
            }
            MapUtils.putIfNonNull(params, "status", statusList)

            return params
        }

    override val params: Map<String, String>
        get() {
            val params = mutableMapOf<String, String>()
            MapUtils.putIfNonNull(params, "channel_url", channelUrl)

            if (token.isNotEmpty()) {
                params["token"] = token
            }
            params["limit"] = limit.toString()
            // order is sent as the enum's value text.
            params["order"] = order.value
            params["reverse"] = reverse.toString()

            // message_type is sent only when the filter is something other than ALL.
            MapUtils.putIf(params, "message_type", messageTypeFilter.value) { messageTypeFilter != MessageFilter.ALL }
            return params
        }

    override val url: String = ApiEndpoint.SCHEDULED_MESSAGES.publicUrl()
}
