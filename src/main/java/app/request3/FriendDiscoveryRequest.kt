/*
 * Targets one discovery key of the current user. Both the user id and the key are URL-encoded into
 * the path, and no body parameters are added here.
 */
package app.request3

import app.command.BodyParamsRequest
import app.member2.User
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

internal class FriendDiscoveryRequest(
    discoveryKey: String,
    override val currentUser: User?
) : BodyParamsRequest {

    override val url: String = ApiEndpoint.USERS_USERID_FRIENDDISCOVERIES_DISCOVERYKEY.publicUrl().format(
        currentUser?.userId.urlEncodeUtf8(),
        discoveryKey.urlEncodeUtf8()
    )
}
