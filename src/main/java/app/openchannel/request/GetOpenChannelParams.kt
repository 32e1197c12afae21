/*
 * Describes the request that fetches one open channel, with the encoded channel URL placed in the
 * endpoint path and logging turned off when logDisabled is true.
 */
package app.openchannel.request

import app.command.ParamsRequest
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

internal class GetOpenChannelParams(channelUrl: String, logDisabled: Boolean) : ParamsRequest {
    override val isCurrentUserRequired: Boolean = false
    override val url: String =
        String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL.url(logDisabled),
            urlEncodeUtf8(channelUrl)
        )
    override val logEnabled: Boolean = !logDisabled
}
