/*
 * Targets the same friends endpoint as FriendsByIdsRequest but builds its own JSON body. That body
 * is an object whose user_ids field is an array of the given ids.
 */
package app.request3

import app.command.ApiBodyRequest
import app.member2.User
import app.util.toJsonArray
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class UserFriendsRequest(
    val userIds: List<String>,
    override val currentUser: User?
) : ApiBodyRequest {

    override val requestBody: RequestBody
        get() {
            // Because this is a getter, each access serializes the ids again and returns a fresh
            // RequestBody.
            val bodyParams = JsonObject().apply {
                add("user_ids", userIds.toJsonArray())
            }

            return bodyParams.toRequestBody()
        }

    override val url: String = ApiEndpoint.USERS_USERID_FRIENDS.publicUrl().format(
        currentUser?.userId.urlEncodeUtf8()
    )
}
