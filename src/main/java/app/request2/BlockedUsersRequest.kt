/*
 * Describes a request listing users blocked by the current user. The path embeds the URL-encoded
 * user id, and the query carries token and limit, plus a user_ids list only when one is supplied.
 */
package app.request2

import app.command.ParamsRequest
import app.member2.User
import app.util.UrlUtils
import network.api.ApiEndpoint

class BlockedUsersRequest internal constructor(
    private val token: String,
    private val limit: Int,
    private val userIds: List<String>?,
    override val currentUser: User?
) : ParamsRequest {

    /**
     * Computed once at construction, so this string stays fixed for the request's lifetime.
     */
    override val url: String =
        String.format(ApiEndpoint.USERS_USERID_BLOCK.publicUrl(), UrlUtils.urlEncodeUtf8(currentUser?.userId))

    override val paramsWithListValue: Map<String, Collection<String>?>
        get() {
            val params = HashMap<String, Collection<String>?>()
            // A null or empty list adds no user_ids key at all.
            if (!userIds.isNullOrEmpty()) {
                params["user_ids"] = userIds
            }
            return params
        }

    override val params: Map<String, String>
        get() {
            val params = HashMap<String, String>()
            params["token"] = token
            params["limit"] = limit.toString()
            return params
        }

}
