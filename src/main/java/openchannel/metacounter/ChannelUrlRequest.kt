/*
 * Builds a body-params request addressed to a channel's metacounter endpoint, picking the open- or
 * group-channel endpoint by the flag, with no current user required.
 */
package openchannel.metacounter

import app.command.BodyParamsRequest
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

internal class ChannelUrlRequest(isOpenChannel: Boolean,
                                 channelUrl: String,
) : BodyParamsRequest {

    override val isCurrentUserRequired: Boolean = false

    /**
     * Computed once at construction, and the flag only selects which endpoint template gets the
     * encoded channel URL.
     */
    override val url: String = if (isOpenChannel) {
        String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_METACOUNTER.publicUrl(),
                urlEncodeUtf8(channelUrl))
    } else {
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_METACOUNTER.publicUrl(),
                urlEncodeUtf8(channelUrl))
    }
}
