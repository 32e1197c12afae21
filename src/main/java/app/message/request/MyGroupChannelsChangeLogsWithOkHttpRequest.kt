/*
 * Describes the request for the current user's group channel change logs, with flags for empty,
 * frozen and chat-notification channels and optional custom types. Scalar and list parameters come
 * from separate getters that rebuild their maps on every read. isPaidCall is checked at that
 * moment, so it must be set before params is read. Logging is off for back-sync calls.
 */
package app.message.request

import app.command.ParamsRequest
import app.connection.OkHttpType
import app.member2.User
import app.query.ChangeLogsParams
import app.util.MapUtils
import app.util.TokenOrTimestamp
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

internal class MyGroupChannelsChangeLogsWithOkHttpRequest(
    private val tokenOrTimestamp: TokenOrTimestamp<String?, Long>,
    private val changeLogsParams: ChangeLogsParams,
    override val currentUser: User?,
    override val okHttpType: OkHttpType = OkHttpType.DEFAULT
) : ParamsRequest {
    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_MYGROUPCHANNELS_CHANGELOGS.publicUrl(), currentUser?.userId.urlEncodeUtf8()
    )

    override val params: Map<String, String>
        get() = HashMap<String, String>().apply {
            when (val tokenOrTs = tokenOrTimestamp) {
                is TokenOrTimestamp.Left -> MapUtils.putIfNonNull(this, "token", tokenOrTs.value)
                is TokenOrTimestamp.Right -> put("change_ts", tokenOrTs.value.toString())
            }
            put("show_member", "true")
            put("show_read_receipt", "true")
            put("show_delivery_receipt", "true")
            put("show_empty", changeLogsParams.includeEmpty.toString())
            put("show_frozen", changeLogsParams.includeFrozen.toString())
            put("include_chat_notification", changeLogsParams.includeChatNotification.toString())
            // The predicate reads isPaidCall each time params is built.
            MapUtils.putIf(this, "is_explicit_request", "true") { isPaidCall }
        }

    override val logEnabled: Boolean = okHttpType != OkHttpType.BACK_SYNC

    override val paramsWithListValue: Map<String, Collection<String>>
        get() = HashMap<String, Collection<String>>().apply {
            // Inside run, this is the customTypes collection and this@apply is the map;
            // custom_types is gated on the collection being non-empty, and a null customTypes
            // skips the block.
            changeLogsParams.customTypes?.run {
                MapUtils.putIf(this@apply, "custom_types", this) { this.isNotEmpty() }
            }
        }

    internal var isPaidCall = true
}
