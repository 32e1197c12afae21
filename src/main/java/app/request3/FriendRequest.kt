/*
 * Addresses a single friend of the current user by encoding both user ids into the endpoint path.
 * It sets no body parameters of its own.
 */
package app.request3

import app.command.BodyParamsRequest
import app.member2.User
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

internal class FriendRequest(
    friendUserId: String,
    override val currentUser: User?
) : BodyParamsRequest {

    override val url: String = ApiEndpoint.USERS_USERID_FRIENDS_USERID.publicUrl().format(
        currentUser?.userId.urlEncodeUtf8(),
        friendUserId.urlEncodeUtf8()
    )
}
