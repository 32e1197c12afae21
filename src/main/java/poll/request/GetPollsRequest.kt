/*
 * Lists the polls of a channel from the base polls endpoint, sending channel type, channel URL, an
 * optional token and a limit as query parameters.
 */
package poll.request

import app.channel.ChannelType
import app.command.ParamsRequest
import app.member2.User
import app.util.MapUtils
import network.api.ApiEndpoint

internal class GetPollsRequest(val channelType: ChannelType,
                               val channelUrl: String,
                               val token: String?,
                               val limit: Int,
                               override val currentUser: User?) : ParamsRequest {
    override val url: String = ApiEndpoint.POLLS.publicUrl()
    override val params: Map<String, String>
        get() {
            val params: MutableMap<String, String> = java.util.LinkedHashMap()
            params["channel_type"] = channelType.value
            params["channel_url"] = channelUrl
            // A null token skips this step entirely; a non-null one reaches putIf with a non-empty
            // check and sits before limit in the map's insertion order.
            token?.let { value -> MapUtils.putIf(params, "token", value) { value.isNotEmpty() } }
            params["limit"] = limit.toString()
            return params
        }
}
