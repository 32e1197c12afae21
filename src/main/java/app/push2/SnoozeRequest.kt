/*
 * Sends a snooze toggle and its start and end timestamps as JSON to the current user's push
 * preference endpoint.
 */
package app.push2

import app.command.BodyOnlyRequest
import app.member2.User
import okhttp3.RequestBody
import app.util.UrlUtils.urlEncodeUtf8
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint

/**
 * startTs and endTs are passed through as given; nothing here checks their order or unit.
 */
internal class SnoozeRequest(
    val enable: Boolean,
    val startTs: Long,
    val endTs: Long,
    override val currentUser: User?,
) : BodyOnlyRequest {

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("snooze_enabled", enable)
            addProperty("snooze_start_ts", startTs)
            addProperty("snooze_end_ts", endTs)
        }.toRequestBody()

    override val url: String = ApiEndpoint.USERS_USERID_PUSHPREFERENCE
        .publicUrl().format(
            urlEncodeUtf8(currentUser?.userId),
        )

}
