/*
 * Builds the request that resets user history for a group channel. It needs no current user and
 * sends an empty JSON object as its body.
 */
package app.request.channel

import app.command.BodyOnlyRequest
import app.util.UrlUtils
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

class ResetUserHistoryRequest(val channelUrl: String) : BodyOnlyRequest {

    override val isCurrentUserRequired: Boolean = false

    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_RESETUSERHISTORY.publicUrl(),
        UrlUtils.urlEncodeUtf8(channelUrl)
    )

    override val requestBody: RequestBody
    get() {
        // A new, empty object is built on each read of requestBody.
        val json = JsonObject()
        return json.toRequestBody()
    }
}
