/*
 * Builds the user's metadata endpoint URL from the URL-encoded user ID. It adds no body fields of
 * its own.
 */
package app.user.request

import app.command.BodyParamsRequest
import app.util.UrlUtils
import network.api.ApiEndpoint

/**
 * Request against the user's metadata endpoint.
 */
class UserRequest(userId: String) : BodyParamsRequest {

    override val url: String = String.format(
        ApiEndpoint.USERS_USERID_METADATA.publicUrl(),
        UrlUtils.urlEncodeUtf8(userId)
    )

    override val isCurrentUserRequired: Boolean
        get() = currentUserRequired

    private var currentUserRequired = false
}
