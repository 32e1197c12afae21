/*
 * Targets the same user metadata URL as UserMetadataRequest. Its body carries the map under
 * "metadata" together with a boolean "upsert" field taken from the constructor.
 */
package app.user.request

import app.command.BodyOnlyRequest
import app.util.UrlUtils
import app.util.toJsonObject
import app.util.toRequestBody
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

/**
 * Sends the given metadata map together with the upsert flag.
 */
class UserMetadataUpsertRequest(
    userId: String,
    val metaDataMap: Map<String, String>,
    val upsert: Boolean
) : BodyOnlyRequest {

    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_METADATA.publicUrl(),
        UrlUtils.urlEncodeUtf8(userId)
    )

    override val isCurrentUserRequired: Boolean
        get() = currentUserRequired

    /**
     * A new body is built on each read from metaDataMap and upsert, so the map's current contents
     * are sent.
     */
    override val requestBody: RequestBody get() {
        val jsonBody = JsonObject()
        jsonBody.add("metadata", metaDataMap.toJsonObject())
        jsonBody.addProperty("upsert", upsert)
        return jsonBody.toRequestBody()
    }

    private var currentUserRequired = false

}
