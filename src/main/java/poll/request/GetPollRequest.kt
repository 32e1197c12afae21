package poll.request

import app.command.ParamsRequest
import app.query.PollRetrievalParams
import network.api.ApiEndpoint

/** Get poll Info  */
internal class GetPollRequest(private val pollRetrievalParams: PollRetrievalParams) : ParamsRequest {
    /**
     * Only pollId goes into the URL. The channel type and URL are sent as parameters.
     */
    override val url: String = String.format(ApiEndpoint.POLLS_POLLID.publicUrl(), pollRetrievalParams.pollId)
    /**
     * Never set anywhere else, so this lookup always reports that no current user is required.
     */
    private var currentUserRequired = false
    override val isCurrentUserRequired: Boolean
        get() = currentUserRequired

    override val params: Map<String, String>
        get() {
            val params: MutableMap<String, String> = java.util.LinkedHashMap()
            // The channel type to which the poll belongs
            params["channel_type"] = pollRetrievalParams.channelType.value
            // The URL of the channel to which the poll belongs
            params["channel_url"] = pollRetrievalParams.channelUrl
            return params
        }
}
