/*
 * Builds a GET for one group channel, asking for its members and receipts. isInternal selects the
 * endpoint's URL variant and turns logging off.
 */
package app.request.channel

import app.command.ParamsRequest
import app.util.UrlUtils
import network.api.ApiEndpoint

/** Fetches one group channel with its members and read/delivery receipts (GET /group_channels/{url}). */
internal class GetChannelRequest(
    val channelUrl: String,
    val isInternal: Boolean
) : ParamsRequest {
    /**
     * The channel URL is encoded before it is put into the path.
     */
    override val url = String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(isInternal), UrlUtils.urlEncodeUtf8(channelUrl))
    override val isCurrentUserRequired = false
    override val logEnabled = !isInternal

    override val params: MutableMap<String, String?> get() = mutableMapOf<String, String?>().apply {
        put("member", "true")
        put("show_read_receipt", "true")
        put("show_delivery_receipt", "true")
    }
}
