/*
 * Builds a body-only request to the current user's friend-discoveries endpoint, sending every
 * entry of the discoveries map as one JSON element in a single array.
 */
package app.request3

import app.command.BodyOnlyRequest
import app.member2.User
import app.util.toJsonArray
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

class FriendDiscoveriesRequest(
    val discoveries: Map<String, String>,
    override val currentUser: User?
) : BodyOnlyRequest {

    /**
     * Computed once at construction by putting the user's URL-encoded ID into the endpoint's
     * format string, so the target user is fixed for this request.
     */
    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_FRIENDDISCOVERIES.publicUrl(),
        currentUser?.userId.urlEncodeUtf8()
    )

    override val requestBody: RequestBody
        get() {
            // Rebuilt on every read; the array keeps the map's entry iteration order.
            val request = JsonObject()
            request.add(
                "friend_discoveries",
                discoveries.entries.map {
                    FriendJsonMapper.toFriendJson(
                        it
                    )
                }.toJsonArray()
            )
            return request.toRequestBody()
        }
}
