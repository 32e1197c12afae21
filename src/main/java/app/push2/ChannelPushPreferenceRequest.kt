/*
 * Builds the request URL for the current user's push preference in one channel.
 */
package app.push2

import app.command.ParamsRequest
import app.member2.User
import app.util.UrlUtils
import network.api.ApiEndpoint

class ChannelPushPreferenceRequest(
    channelUrl: String,
    override val currentUser: User?
) : ParamsRequest {
    /**
     * The template is filled in order: first the URL-encoded user id, then the URL-encoded channel
     * URL.
     */
    override val url: String =
        String.format(
            ApiEndpoint.USERS_USERID_PUSHPREFERENCE_CHANNELURL.publicUrl(),
            UrlUtils.urlEncodeUtf8(currentUser?.userId),
            UrlUtils.urlEncodeUtf8(channelUrl)
        )

}
