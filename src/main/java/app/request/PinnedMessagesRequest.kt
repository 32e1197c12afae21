/*
 * Describes the request that fetches a channel's pinned messages. It picks the endpoint by channel
 * type and builds query parameters from the optional arguments.
 */
package app.request

import app.channel.ChannelType
import app.command.ParamsRequest
import app.filter.MessagePayloadFilter as ExtraParams
import app.util.MapUtils
import app.util.UrlUtils
import network.api.ApiEndpoint

internal class PinnedMessagesRequest(
    channelType: ChannelType,
    private val channelUrl: String?,
    private val token: String,
    private val limit: Int?,
    private val extraParams : ExtraParams?,
    private val includePollDetails: Boolean?
) : ParamsRequest {

    /**
     * Always false, and the private setter keeps callers from changing it.
     */
    override var isCurrentUserRequired: Boolean = false
        private set

    /**
     * OPEN channels use the open-channel template and every other type uses the group-channel one;
     * the URL-encoded channelUrl fills the template's placeholder.
     */
    override val url: String = if (channelType == ChannelType.OPEN) {
        String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_PINNED_MESSAGES.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl)
        )
    } else {
        String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_PINNED_MESSAGES.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl)
        )
    }

    override val params: Map<String, String>
        get() {
            val params = mutableMapOf<String, String>()

            if (token.isNotEmpty()) {
                params["token"] = token
            }

            MapUtils.putIfNonNull(params, "limit", limit?.toString())

            // These entries are merged after token and limit, so a key of the same name from
            // extraParams replaces their value.
            if (extraParams != null) {
                params.putAll(extraParams.toQueryMap())
            }

            if (includePollDetails != null) {
                params["include_poll_details"] = includePollDetails.toString()
            }

            return params
        }
}
