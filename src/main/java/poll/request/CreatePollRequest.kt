/*
 * Builds the JSON body for creating a poll from a PollCreateParams and targets the base polls
 * endpoint, with no id in the path.
 */
package poll.request

import okhttp3.RequestBody
import app.command.ApiBodyRequest
import app.query.PollCreateParams
import app.util.addIfNonNull
import app.util.addIfNotEmpty
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint

internal class CreatePollRequest(private val params : PollCreateParams) : ApiBodyRequest {
    override val url: String = ApiEndpoint.POLLS.publicUrl()
    private var currentUserRequired = false
    /**
     * Returns false here, since nothing in this class changes the backing flag.
     */
    override val isCurrentUserRequired: Boolean
        get() = currentUserRequired

    override val requestBody: RequestBody
        get() {
            val json = JsonObject()
            json.addProperty("title", params.title)
            json.addIfNotEmpty("options", params.optionTexts)
            json.addIfNonNull("data", params.data?.toJson())
            json.addIfNonNull("allow_user_suggestion", params.allowUserSuggestion)
            json.addIfNonNull("allow_multiple_votes", params.allowMultipleVotes)

            // A close_at of -1 or lower is left out of the body; for example 0 or 500 passes the
            // check and is added.
            val closeAt = params.closeAt
            if (params.closeAt > -1) {
                json.addIfNonNull("close_at", closeAt)
            }
            return json.toRequestBody()
        }
}
