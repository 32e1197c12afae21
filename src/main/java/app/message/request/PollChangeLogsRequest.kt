/*
 * Describes the query for poll change logs of an open or group channel; the endpoint is fixed at
 * construction, and each read of params builds the cursor and page size.
 */
package app.message.request

import app.command.ParamsRequest
import app.util.MapUtils
import app.util.TokenOrTimestamp
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

internal class PollChangeLogsRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val tokenOrTimestamp: TokenOrTimestamp<String?, Long>,
    private val limit: Int = 100
) : ParamsRequest {
    override val url: String = if (isOpenChannel) {
        String.format(ApiEndpoint.OPENCHANNELS_POLLS_CHANGELOG.publicUrl(), channelUrl.urlEncodeUtf8())
    } else {
        String.format(ApiEndpoint.GROUPCHANNELS_POLLS_CHANGELOG.publicUrl(), channelUrl.urlEncodeUtf8())
    }

    override val params: Map<String, String>
        get() = HashMap<String, String>().apply {
            // A Left token is sent as "token", and a Right timestamp as "change_ts".
            when (val tokenOrTs = tokenOrTimestamp) {
                is TokenOrTimestamp.Left -> MapUtils.putIfNonNull(this, "token", tokenOrTs.value)
                is TokenOrTimestamp.Right -> put("change_ts", tokenOrTs.value.toString())
            }
            // This is sent as a decimal string; it is 100 unless the caller passes another limit.
            put("limit", limit.toString())
        }

    override var isCurrentUserRequired: Boolean = false
}
