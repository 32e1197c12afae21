/*
 * Request whose URL is the allow-friend-discovery endpoint filled with the current user's
 * URL-encoded id. It supplies no parameters of its own.
 */
package app.request3

import app.command.ParamsRequest
import app.member2.User
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

internal class AllowFriendDiscoveryRequest(
    override val currentUser: User?
) : ParamsRequest {

    override val url: String = ApiEndpoint.USERS_USERID_ALLOW_FRIEND_DISCOVERY.publicUrl().format(
        currentUser?.userId.urlEncodeUtf8()
    )
}
