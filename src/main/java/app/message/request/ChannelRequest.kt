/*
 * Targets one channel: the flag picks the open-channel or group-channel endpoint template, and the
 * encoded channel URL fills it.
 */
package app.message.request

import app.command.BodyParamsRequest
import app.util.UrlUtils
import network.api.ApiEndpoint

internal class ChannelRequest(
    isOpenChannel: Boolean,
    channelUrl: String
) : BodyParamsRequest {
    override val url: String =
        if (isOpenChannel) String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl)) else String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL.publicUrl(), UrlUtils.urlEncodeUtf8(
                channelUrl
            )
        )

    /**
     * Starts false; as a var it can be changed after construction.
     */
    override var isCurrentUserRequired: Boolean = false
}
