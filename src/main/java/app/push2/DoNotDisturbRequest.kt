/*
 * Builds a request that sends a user's do-not-disturb window to the push preference endpoint. The
 * constructor values become a JSON body, and the current user's id is URL-encoded into the
 * endpoint path.
 */
package app.push2

import app.command.BodyOnlyRequest
import app.member2.User
import okhttp3.RequestBody
import app.util.UrlUtils.urlEncodeUtf8
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint

internal class DoNotDisturbRequest(
    val enable: Boolean,
    val startHour: Int,
    val startMin: Int,
    val endHour: Int,
    val endMin: Int,
    val timezone: String,
    override val currentUser: User?,
) : BodyOnlyRequest {

    /**
     * A getter, so a fresh JSON body is built on every read; hours and minutes are passed through
     * unchecked.
     */
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("do_not_disturb", enable)
            addProperty("start_hour", startHour)
            addProperty("start_min", startMin)
            addProperty("end_hour", endHour)
            addProperty("end_min", endMin)
            addProperty("timezone", timezone)
        }.toRequestBody()

    /**
     * Computed once at construction, so it uses the user id as it was then.
     */
    override val url: String = ApiEndpoint.USERS_USERID_PUSHPREFERENCE
        .publicUrl().format(
            urlEncodeUtf8(currentUser?.userId),
        )

}
