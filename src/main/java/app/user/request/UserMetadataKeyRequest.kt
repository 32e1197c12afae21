/*
 * Builds the URL for a single metadata key of a user by filling the user ID and the key into the
 * endpoint's format string, each URL-encoded as UTF-8.
 */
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

    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_METADATA_KEY.publicUrl(),
        UrlUtils.urlEncodeUtf8(userId),
        UrlUtils.urlEncodeUtf8(key)
    )

    override val isCurrentUserRequired: Boolean
        get() = currentUserRequired

    private var currentUserRequired = false
}
