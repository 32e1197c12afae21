/*
 * Fetches one poll option, with the poll and option ids in the path and the channel type and URL
 * sent as query parameters.
 */
package poll.request

import app.channel.ChannelType
import app.command.ParamsRequest
import app.member2.User
import network.api.ApiEndpoint

class GetPollOptionRequest(pollId: Long,
                         optionId: Long,
                         private val channelType: ChannelType,
                         private val channelUrl: String,
                         override val currentUser: User?) : ParamsRequest {
    override val url: String = String.format(ApiEndpoint.POLLS_POLLID_OPTIONS_OPTIONID.publicUrl(), pollId, optionId)
    override val params: Map<String, String>
        get() {
            // A LinkedHashMap keeps the parameters in insertion order, and a fresh map is built on
            // every read.
            val params: MutableMap<String, String> = java.util.LinkedHashMap()
            params["channel_type"] = channelType.value
            params["channel_url"] = channelUrl
            return params
        }
}
