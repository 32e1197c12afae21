/*
 * Describes a request listing the participants of an open channel, with token and limit as ordered
 * parameters.
 */
package app.request2

import app.command.ParamsRequest
import app.util.UrlUtils
import network.api.ApiEndpoint

class ParticipantListRequest(
    channelUrl: String,
    private val token: String,
    private val limit: Int) : ParamsRequest {

    /**
     * Assigned exactly once, in init.
     */
    override val url: String
    /**
     * Never reassigned in this class, so isCurrentUserRequired reports false.
     */
    private var currentUserRequired: Boolean = false

    init {
        // There is only the open-channel participants endpoint here, with no group-channel branch.
        this.url =
                String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_PARTICIPANTS.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl))
    }

    override val params: Map<String, String>
        get() {
            val params = LinkedHashMap<String, String>()
            params["token"] = token
            params["limit"] = limit.toString()

            return params
        }

    override val isCurrentUserRequired: Boolean
        get() = currentUserRequired
}
