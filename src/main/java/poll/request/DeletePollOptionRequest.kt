/*
 * Addresses one poll option for deletion: pollId fills the path's first placeholder and optionId
 * the second.
 */
package poll.request

import app.command.BodyParamsRequest
import app.member2.User
import network.api.ApiEndpoint

class DeletePollOptionRequest(pollId: Long, optionId: Long, override val currentUser: User?) : BodyParamsRequest {
    override val url: String = String.format(ApiEndpoint.POLLS_POLLID_OPTIONS_OPTIONID.publicUrl(), pollId, optionId)
}
