/*
 * Builds a params request whose URL is the channel invitation preference endpoint, with the
 * current user's id URL-encoded into its format string.
 */
package app.invite

import app.command.ParamsRequest
import app.member2.User
import app.util.UrlUtils
import network.api.ApiEndpoint

class ChannelInvitationPreferenceRequest(final override val currentUser: User?) : ParamsRequest {
    override val url: String

    init {
        val id: String? = currentUser?.userId
        this.url =
            String.format(
                ApiEndpoint.USERS_USERID_CHANNELINVITATIONPREFERENCE.publicUrl(),
                *arrayOf(UrlUtils.urlEncodeUtf8(id))
            )
    }
}
