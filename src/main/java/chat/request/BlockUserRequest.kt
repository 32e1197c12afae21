/*
 * Builds the request in which the current user blocks another user. The blocker's id goes into the
 * URL path and the target's id goes into the JSON body.
 */
package chat.request

import app.command.ApiBodyRequest
import app.member2.User
import app.util.UrlUtils
import app.util.toRequestBody
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

internal class BlockUserRequest(
    private val blockingUserId: String,
    override val currentUser: User?
) : ApiBodyRequest {
    override val isCurrentUserRequired = false

    override val url = String.format(
        ApiEndpoint.USERS_USERID_BLOCK.publicUrl(),
        UrlUtils.urlEncodeUtf8(currentUser?.userId)
    )

    override val requestBody: RequestBody
        get() = JsonObject().apply { addProperty("target_id", blockingUserId) }.toRequestBody()
}
