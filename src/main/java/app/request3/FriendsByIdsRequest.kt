/*
 * Sends a list of user ids as the list-valued body parameter user_ids to the current user's
 * friends endpoint.
 */
package app.request3

import app.command.BodyParamsRequest
import app.member2.User
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint
import java.util.LinkedHashMap

internal class FriendsByIdsRequest(
    val userIds: List<String>,
    override val currentUser: User?
) : BodyParamsRequest {

    override val paramsWithListValue: Map<String, Collection<String>>
        get() {
            val params = LinkedHashMap<String, Collection<String>>()
            // The map is rebuilt on each read and holds the caller's list by reference, so later
            // changes to that list show up here.
            params["user_ids"] = userIds
            return params
        }

    override val url: String = ApiEndpoint.USERS_USERID_FRIENDS.publicUrl().format(
        currentUser?.userId.urlEncodeUtf8()
    )
}
