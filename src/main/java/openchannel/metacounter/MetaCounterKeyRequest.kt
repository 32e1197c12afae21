/*
 * Builds a body-params request for one named metacounter key in an open or group channel, without
 * requiring a current user.
 */
package openchannel.metacounter

import app.command.BodyParamsRequest
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

internal class MetaCounterKeyRequest(isOpenChannel: Boolean,
                                     channelUrl: String,
                                     key: String
) : BodyParamsRequest {

    override val isCurrentUserRequired: Boolean = false

    /**
     * Both the channel URL and the key are encoded with urlEncodeUtf8 and passed to the template
     * in that order.
     */
    override val url: String = if (isOpenChannel) {
        String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_METACOUNTER_KEY.publicUrl(),
                urlEncodeUtf8(channelUrl),
                urlEncodeUtf8(key))
    } else {
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_METACOUNTER_KEY.publicUrl(),
                urlEncodeUtf8(channelUrl),
                urlEncodeUtf8(key))
    }
}
