/*
 * Builds the push template request URL by filling the endpoint template with the current user's
 * URL-encoded id.
 */
package app.push2

import app.command.ParamsRequest
import app.member2.User
import app.util.UrlUtils
import network.api.ApiEndpoint

class UserPushTemplateRequest(
    override val currentUser: User?
) : ParamsRequest {
    override val url: String =
        String.format(
            ApiEndpoint.USERS_USERID_PUSH_TEMPLATE.publicUrl(), UrlUtils.urlEncodeUtf8(currentUser?.userId)
        )


}
