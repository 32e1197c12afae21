/*
 * Describes the API call that fetches a session key for the current user, and supplies its URL,
 * headers and JSON body to the ApiBodyRequest contract.
 */
package app.session

import app.command.ApiBodyRequest
import app.member2.User
import okhttp3.RequestBody
import app.util.addIfNonNull
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import chat.handler.SessionHandler
import com.google.gson.JsonObject
import network.api.ApiEndpoint

/**
 * A class that requests for the session key of the current session of the current user.
 */
internal class SessionKeyRequest(
    val appId: String,
    val authToken: String?,
    val sessionHandler: SessionHandler?,
    override val currentUser: User,
) : ApiBodyRequest {

    override val url: String = with(ApiEndpoint.USERS_USERID_SESSION_KEY) {
        String.format(publicUrl(), currentUser.userId.urlEncodeUtf8())
    }

    /**
     * Both flags are off, so this request neither requires a session key nor asks for automatic
     * session refresh.
     */
    override val isSessionKeyRequired: Boolean get() = false

    override val autoRefreshSession: Boolean get() = false

    override val customHeader: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            put("App-Id", appId)
            // Access-Token is added only for a non-null, non-empty token, while App-Id is always
            // sent.
            authToken?.takeIf { it.isNotEmpty() }?.let { token -> put("Access-Token", token) }
        }

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            // Without a session handler the body is an empty JSON object.
            if (sessionHandler != null) {
                addIfNonNull("expiring_session", true)
            }
        }.toRequestBody()
}
