/*
 * Addresses a whole poll for deletion, identified only by its id formatted into the endpoint path.
 */
package poll.request

import app.command.BodyParamsRequest
import app.member2.User
import network.api.ApiEndpoint

class DeletePollRequest(val pollId: Long, override val currentUser: User?) : BodyParamsRequest {
    override val url: String = String.format(ApiEndpoint.POLLS_POLLID.publicUrl(), pollId)
}
