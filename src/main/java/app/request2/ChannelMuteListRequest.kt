/*
 * Describes a request listing muted users in one channel. It picks the open-channel or
 * group-channel mute endpoint, fills in the URL-encoded channel URL, and sends token and limit in
 * insertion order.
 */
package app.request2

import app.command.ParamsRequest
import app.util.UrlUtils
import network.api.ApiEndpoint

class ChannelMuteListRequest(
        isOpenChannel: Boolean,
        channelUrl: String,
        private val token: String,
        private val limit: Int,
) : ParamsRequest {

    /**
     * Never reassigned in this class, so isCurrentUserRequired reports false.
     */
    private var currentUserRequired = false

    /**
     * Chosen once at construction; for example, isOpenChannel=true picks the open-channel mute
     * path.
     */
    override val url: String = if (isOpenChannel) {
        String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl))
    } else {
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl))
    }

    override val params: Map<String, String>
        get() {
            val params = LinkedHashMap<String, String>()
            params["token"] = token
            params["limit"] = limit.toString()
            return params
        }

    override val isCurrentUserRequired: Boolean
        get() = currentUserRequired
}
