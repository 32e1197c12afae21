/*
 * Describes the request for the current user's group channel change logs with is_feed_channel set:
 * the URL embeds the user id through urlEncodeUtf8, and each read of params rebuilds the query
 * map.
 */
package app.message.request

import app.command.ParamsRequest
import app.member2.User
import app.query.FeedChannelChangeLogsParams
import app.util.MapUtils
import app.util.TokenOrTimestamp
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

internal class MyGroupChannelsChangeLogsRequest(
    private val tokenOrTimestamp: TokenOrTimestamp<String?, Long>,
    private val changeLogsParams: FeedChannelChangeLogsParams,
    override val currentUser: User?
) : ParamsRequest {
    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_MYGROUPCHANNELS_CHANGELOGS.publicUrl(), currentUser?.userId.urlEncodeUtf8()
    )

    override val params: Map<String, String>
        get() = HashMap<String, String>().apply {
            // A Left carries a token for "token", and a Right carries a timestamp sent as
            // "change_ts" in decimal.
            when (val tokenOrTs = tokenOrTimestamp) {
                is TokenOrTimestamp.Left -> MapUtils.putIfNonNull(this, "token", tokenOrTs.value)
                is TokenOrTimestamp.Right -> put("change_ts", tokenOrTs.value.toString())
            }
            put("show_member", "true")
            put("show_read_receipt", "true")
            put("show_delivery_receipt", "true")
            // Only show_empty varies, taken from includeEmpty; the other flags in this map are
            // constant.
            put("show_empty", changeLogsParams.includeEmpty.toString())
            put("is_feed_channel", "true")
        }

    /**
     * No list-valued parameters are sent; each read returns a new empty map.
     */
    override val paramsWithListValue: Map<String, Collection<String>>
        get() = HashMap()
}
