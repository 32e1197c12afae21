/*
 * Builds a friend-discovery request for the current user. The URL carries the encoded user id, and
 * the discovery keys go in one list-valued body parameter.
 */
package app.request3

import app.command.BodyParamsRequest
import app.member2.User
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint
import java.util.LinkedHashMap

internal class FriendDiscoveryListRequest(
    val discoveryKeys: List<String>,
    override val currentUser: User?
) : BodyParamsRequest {

    override val paramsWithListValue: Map<String, Collection<String>>
        get() {
            val params = LinkedHashMap<String, Collection<String>>()
            // The caller's list is stored by reference, so an empty list still yields the key with
            // no values.
            params["friend_discovery_keys"] = discoveryKeys

            return params
        }

    override val url: String = ApiEndpoint.USERS_USERID_FRIENDDISCOVERIES.publicUrl().format(
        currentUser?.userId.urlEncodeUtf8()
    )
}
