/*
 * Builds the user-update call: the URL puts the current user's id, URL-encoded, into the
 * endpoint's format string, and the JSON body carries only the fields that were given.
 */
package app.user.request

import app.command.BodyOnlyRequest
import app.member2.User
import app.util.UrlUtils
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

/** Updates the current user's nickname and profile image URL (PUT /users/{user_id}); null fields stay. */
internal class UpdateUserInfoRequest(
    override val currentUser: User,
    private val nickname: String?,
    private val profileUrl: String?,
) : BodyOnlyRequest {
    override val url: String = String.format(ApiEndpoint.USERS_USERID.publicUrl(), UrlUtils.urlEncodeUtf8(currentUser.userId))

    /**
     * A getter, so the body is rebuilt on each read; with both fields null it is an empty JSON
     * object.
     */
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            nickname?.let { addProperty("nickname", it) }
            profileUrl?.let { addProperty("profile_url", it) }
        }.toRequestBody()
}
