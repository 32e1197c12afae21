/*
 * Builds a request to a channel's metacounter endpoint whose JSON body wraps a map of counter
 * names to integer values under "metacounter".
 */
package openchannel.metacounter

import app.command.ApiBodyRequest
import app.util.urlEncodeUtf8
import app.util.toJsonObject
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class MetaCounterRequest(isOpenChannel: Boolean,
                                  channelUrl: String,
                                  val metaCounterMap: Map<String, Int>) : ApiBodyRequest {
    override val isCurrentUserRequired: Boolean = false

    override val url: String = if (isOpenChannel) {
        String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_METACOUNTER.publicUrl(),
                urlEncodeUtf8(channelUrl))
    } else {
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_METACOUNTER.publicUrl(),
                urlEncodeUtf8(channelUrl))
    }

    /**
     * Rebuilt on every read from metaCounterMap, so the body matches the map's state at that
     * moment, and the "metacounter" key is added whatever the map holds, even when it is empty.
     */
    override val requestBody: RequestBody get() {
        val jsonBody = JsonObject()
        jsonBody.add("metacounter", metaCounterMap.toJsonObject())
        return jsonBody.toRequestBody()
    }
}
