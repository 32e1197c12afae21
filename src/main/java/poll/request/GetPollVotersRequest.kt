/*
 * Pages through the voters of one poll option: the ids go in the path, while channel type, channel
 * URL, limit and an optional token go in the query parameters.
 */
package poll.request

import app.channel.ChannelType
import app.command.ParamsRequest
import app.member2.User
import app.util.MapUtils
import network.api.ApiEndpoint

class GetPollVotersRequest(pollId: Long,
                           optionId: Long,
                           private val channelType: ChannelType,
                           private val channelUrl: String,
                           private val token: String,
                           private val limit: Int,
                           override val currentUser: User?) : ParamsRequest {
    override val url: String = String.format(ApiEndpoint.POLLS_POLLID_OPTIONS_OPTIONID_VOTERS.publicUrl(), pollId, optionId)

    override val params: Map<String, String>
        get() {
            val params: MutableMap<String, String> = java.util.LinkedHashMap()
            params["channel_type"] = channelType.value
            params["channel_url"] = channelUrl
            // The limit is always sent as its decimal text, so 20 becomes "20".
            params["limit"] = limit.toString()
            // putIf is handed the token together with a non-empty check as its condition.
            MapUtils.putIf(params, "token", token) { token.isNotEmpty() }
            return params
        }
}
