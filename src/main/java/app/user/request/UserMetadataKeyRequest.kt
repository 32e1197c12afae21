package app.user.request

import app.command.BodyParamsRequest
import app.util.UrlUtils
import network.api.ApiEndpoint

/**
 * Request against a single key of the user's metadata.
 */
class UserMetadataKeyRequest(
    userId: String,
    key: String
) : BodyParamsRequest {

    /**
     * userId and key are each encoded separately and fill the endpoint's placeholders in order:
     * user first, then key.
     */
    private val url: String = String.format(
        ApiEndpoint.USERS_USERID_METADATA_KEY.publicUrl(),
        UrlUtils.urlEncodeUtf8(userId),
        UrlUtils.urlEncodeUtf8(key)
    )

    override fun getUrl(): String {
        return url
    }

    override fun isCurrentUserRequired(): Boolean {
        return currentUserRequired
    }

    private var currentUserRequired = false
}
