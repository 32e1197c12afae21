/*
 * Describes the query for one open or group channel's message change logs: the constructor fixes
 * the endpoint URL and the logging flag, and each read of params builds a fresh map from the
 * cursor, reply type, payload filter and poll flag.
 */
package app.message.request

import app.command.ParamsRequest
import app.connection.OkHttpType
import app.filter.MessagePayloadFilter
import app.util.MapUtils
import app.util.TokenOrTimestamp
import app.util.urlEncodeUtf8
import com.sendbird.android.message.ReplyType
import network.api.ApiEndpoint

internal class MessageChangeLogsRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val tokenOrTimestamp: TokenOrTimestamp<String?, Long>,
    val messagePayloadFilter: MessagePayloadFilter,
    val replyType: ReplyType,
    override val okHttpType: OkHttpType = OkHttpType.DEFAULT
) : ParamsRequest {
    override val url: String = if (isOpenChannel) {
        String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl(), channelUrl.urlEncodeUtf8())
    } else {
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl(), channelUrl.urlEncodeUtf8())
    }

    override val logEnabled: Boolean = okHttpType != OkHttpType.BACK_SYNC

    override val params: Map<String, String>
        get() = HashMap<String, String>().apply {
            // A Left token is sent as "token" and a Right timestamp as "change_ts", never both;
            // for example, Right(1500) gives change_ts="1500".
            when (val tokenOrTs = tokenOrTimestamp) {
                is TokenOrTimestamp.Left -> MapUtils.putIfNonNull(this, "token", tokenOrTs.value)
                is TokenOrTimestamp.Right -> put("change_ts", tokenOrTs.value.toString())
            }
            put("include_reply_type", replyType.value)
            // This runs after include_reply_type, so a filter key of that name would replace it,
            // while include_poll_details, put last, always ends as "true".
            putAll(messagePayloadFilter.toQueryMap())
            put("include_poll_details", "true")
        }

    override var isCurrentUserRequired: Boolean = false
}
