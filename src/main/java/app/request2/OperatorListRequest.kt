/*
 * Describes a request listing a channel's operators. It picks the open-channel or group-channel
 * operators endpoint by the flag, fills in the URL-encoded channel URL, and always sends token and
 * limit.
 */
package app.request2

import app.command.ParamsRequest
import app.util.UrlUtils
import network.api.ApiEndpoint

class OperatorListRequest(
        isOpenChannel: Boolean,
        channelUrl: String,
        private val token: String?,
        private val limit: Int,
) : ParamsRequest {

    /**
     * Never reassigned in this class, so isCurrentUserRequired reports false.
     */
    private var currentUserRequired = false

    override val url: String = if (isOpenChannel) {
        String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl))
    } else {
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS.publicUrl(), UrlUtils.urlEncodeUtf8(channelUrl))
    }

    override val params: Map<String, String>
        get() {
            val params = LinkedHashMap<String, String>()

            // A null token is still sent, as an empty string, rather than being omitted.
            params["token"] = token ?: ""
            params["limit"] = limit.toString()

            return params
        }

    override val isCurrentUserRequired: Boolean
        get() = currentUserRequired
}
