/*
 * Describes a request for one group channel, with the path built from the URL-encoded channel URL
 * and fixed flags asking for member, receipt and feed-channel data.
 */
package channel

import app.command.ParamsRequest
import app.util.UrlUtils
import network.api.ApiEndpoint

internal class GroupChannelParams(
    val channelUrl: String,
    val isInternal: Boolean
) : ParamsRequest {
    override val url = String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(isInternal), UrlUtils.urlEncodeUtf8(channelUrl))
    override val isCurrentUserRequired = false
    /**
     * Logging is turned on only for requests that are not internal.
     */
    override val logEnabled = !isInternal

    /**
     * Custom getter, so each read builds a new map.
     */
    override val params: MutableMap<String, String?> get() = mutableMapOf<String, String?>().apply {
        put("member", "true")
        put("show_read_receipt", "true")
        put("show_delivery_receipt", "true")
        put("is_feed_channel", "true")
    }
}
