/*
 * Builds a parameter-only request against the per-user mute endpoint of an open or group channel.
 * The encoded channel URL and the current user's id fill its two placeholders.
 */
package chat.request

import app.command.ParamsRequest
import app.member2.User
import app.util.UrlUtils
import network.api.ApiEndpoint

internal class UnmuteUserRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    override val currentUser: User?
) : ParamsRequest {
    override val url = String.format(
        if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_MUTE_USERID.publicUrl()
        else ApiEndpoint.GROUPCHANNELS_CHANNELURL_MUTE_USERID.publicUrl(),
        UrlUtils.urlEncodeUtf8(channelUrl),
        UrlUtils.urlEncodeUtf8(currentUser?.userId)
    )
}
