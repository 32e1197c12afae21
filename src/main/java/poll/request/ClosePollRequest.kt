/*
 * Describes the call that closes a poll, addressed only by the poll id formatted into the path.
 */
package poll.request

import okhttp3.RequestBody
import app.command.BodyOnlyRequest
import app.member2.User
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint

class ClosePollRequest(val pollId: Long, override val currentUser: User?) : BodyOnlyRequest {
    override val url: String = String.format(ApiEndpoint.POLLS_POLLID_CLOSE.publicUrl(), pollId)
    /**
     * Sends an empty JSON object, since all the request data is in the URL.
     */
    override val requestBody: RequestBody
        get() {
            val json = JsonObject()
            return json.toRequestBody()
        }
}
