/*
 * Targets a user's metadata endpoint, using the URL-encoded user ID in the URL. The request body
 * wraps the given map under a "metadata" field.
 */
package app.user.request

import app.command.ApiBodyRequest
import app.util.UrlUtils
import app.util.toJsonObject
import app.util.toRequestBody
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

/**
 * Sends the given metadata map to the user's metadata endpoint.
 */
class UserMetadataRequest(
    userId: String,
    val metaDataMap: Map<String, String>
) : ApiBodyRequest {

    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_METADATA.publicUrl(),
        UrlUtils.urlEncodeUtf8(userId)
    )

    override val isCurrentUserRequired: Boolean
        get() = currentUserRequired

    /**
     * A new body is built on each read, so every read reflects the map's contents at that moment.
     */
    override val requestBody: RequestBody get() {
        val jsonBody = JsonObject()
        jsonBody.add("metadata", metaDataMap.toJsonObject())
        return jsonBody.toRequestBody()
    }

    private var currentUserRequired = false
}
