/*
 * Builds a body-only request that targets the same per-user channel invitation preference URL and
 * sends the auto-accept flag as a JSON body.
 */
package app.invite

import app.command.BodyOnlyRequest
import app.member2.User
import okhttp3.RequestBody
import app.util.UrlUtils
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint

class SetAutoAcceptRequest(val autoAccept: Boolean, override val currentUser: User?) :
    BodyOnlyRequest {
    override val url: String

    init {
        val str = ApiEndpoint.USERS_USERID_CHANNELINVITATIONPREFERENCE.publicUrl()
        val userId: String? = currentUser?.userId
        this.url = String.format(str, *arrayOf(UrlUtils.urlEncodeUtf8(userId)))
    }

    /**
     * Rebuilt on each access as a JSON object with the single field auto_accept, for example
     * {"auto_accept":true}.
     */
    override val requestBody: RequestBody
        get() {
            val json = JsonObject()
            json.addProperty("auto_accept", autoAccept)
            return json.toRequestBody()
        }
}
