/*
 * Describes a parameter request for the current user's friend list, paged with an optional token
 * and a limit.
 */
package app.request3

import app.command.ParamsRequest
import app.member2.User
import app.util.putIfNonNull
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

class FriendListRequest(token: String?, limit: Int, currentUser: User?) : ParamsRequest {

    val token: String? = token
    val limit: Int = limit
    override val currentUser: User? = currentUser

    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_FRIENDS.publicUrl(), currentUser?.userId.urlEncodeUtf8()
    )

    override val params: Map<String, String>
        get() {
            // LinkedHashMap keeps token before limit; the token goes through putIfNonNull, while
            // limit is always added as its decimal string, e.g. 20 becomes "20".
            val result: MutableMap<String, String> = LinkedHashMap()
            result.putIfNonNull("token", this.token)
            result["limit"] = limit.toString()
            return result
        }
}
