/*
 * Describes a friend change-log request for the current user. The URL carries the encoded user id,
 * and the query map carries the token.
 */
package app.request3

import app.command.ParamsRequest
import app.member2.User
import app.util.MapUtils
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint
import java.util.LinkedHashMap

internal class FriendChangeLogsRequest(
    val token: String?,
    override val currentUser: User?
) : ParamsRequest {

    override val params: Map<String, String>
        get() {
            val params = LinkedHashMap<String, String>()
            // Going by the helper's name, a null token is left out and the map stays empty.
            MapUtils.putIfNonNull(params, "token", token)
            return params
        }

    override val url: String = ApiEndpoint.USERS_USERID_FRIENDS_CHANGELOGS.publicUrl().format(
        currentUser?.userId.urlEncodeUtf8()
    )
}
