/*
 * Builds the request that changes one poll option's text. The URL fills the endpoint template with
 * the poll and option ids, and the body is a JSON object that holds only the new text. Both are
 * rebuilt each time they are read.
 */
package poll.request

import app.command.BodyOnlyRequest
import app.member2.User
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

class UpdatePollOptionRequest(
    val pollId: Long,
    val pollOptionId: Long,
    val text: String,
    override val currentUser: User?
) : BodyOnlyRequest {

    override val url: String
        get() {
            // String.format fills the template in argument order, poll id first and then option
            // id.
            return String.format(
                ApiEndpoint.POLLS_POLLID_OPTIONS_OPTIONID.publicUrl(),
                pollId,
                pollOptionId
            )
        }

    override val requestBody: RequestBody
        get() {
            val body = JsonObject()

            body.addProperty("text", text)

            return body.toRequestBody()
        }
}
