/*
 * Builds the query for one page of the user's feed channels. Only the page token, the page size
 * and the empty-channel flag vary. Member data and read receipts are always asked for.
 */
package app.request

import app.command.ParamsRequest
import app.member2.User
import app.util.MapUtils
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

/** One page of the current user's feed channels, from [token] (empty for the first page). */
internal class FeedChannelListRequest(
    private val token: String?,
    private val limit: Int,
    private val includeEmpty: Boolean,
    user: User?
) : ParamsRequest {
    override val currentUser: User? = user

    /**
     * The URL is fixed at construction, with the user's id encoded into the path.
     */
    override val url: String = ApiEndpoint.USERS_USERID.publicUrl().format(user?.userId.urlEncodeUtf8()) + "/my_feed_channels"

    /**
     * A new map is built on each read.
     */
    override val params: Map<String, String>
        get() = HashMap<String, String>().apply {
            MapUtils.putIfNonNull(this, "token", token)
            put("limit", limit.toString())
            put("show_empty", includeEmpty.toString())
            put("show_member", "true")
            put("show_read_receipt", "true")
        }
}
