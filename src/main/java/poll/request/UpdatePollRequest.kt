/*
 * Builds a partial poll update from PollUpdateParams. The URL fills the poll endpoint template
 * with the poll id. The body is rebuilt on each read and carries only the fields that are set.
 */
package poll.request

import app.command.BodyOnlyRequest
import app.query.PollUpdateParams
import app.util.addIfNonNull
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

class UpdatePollRequest(
    val pollId: Long,
    val params: PollUpdateParams
) : BodyOnlyRequest {

    override val isCurrentUserRequired: Boolean
        get() = false

    override val url: String
        get() {
            return String.format(
                ApiEndpoint.POLLS_POLLID.publicUrl(),
                pollId
            )
        }

    override val requestBody: RequestBody
        get() {
            val body = JsonObject()

            // addIfNonNull skips null values, so any field left null in params is left out of the
            // JSON entirely.
            addIfNonNull(body, "title", params.title)
            // When data is null, the safe call yields null and no data key is written.
            addIfNonNull(body, "data", params.data?.toJson())
            addIfNonNull(body, "allow_user_suggestion", params.allowUserSuggestion)
            addIfNonNull(body, "allow_multiple_votes", params.allowMultipleVotes)

            val closeAt = params.closeAt
            // Any value of -1 or below counts as unset and is dropped; for example, -1 omits
            // close_at, while 0 is sent.
            if (closeAt > -1L) {
                addIfNonNull(body, "close_at", closeAt)
            }

            return body.toRequestBody()
        }

}
