/*
 * Builds a body-only request to a channel's metacounter endpoint that carries counter values plus
 * an upsert flag and a mode, picking the open- or group-channel endpoint by the flag, with no
 * current user required.
 */
package openchannel.metacounter

import app.command.BodyOnlyRequest
import app.util.urlEncodeUtf8
import app.util.toJsonObject
import app.util.toRequestBody
import com.google.gson.JsonObject
import network.api.ApiEndpoint
import okhttp3.RequestBody

internal class MetaCounterUpsertRequest(isOpenChannel: Boolean,
                                        channelUrl: String,
                                        val metaCounterMap: Map<String, Int>,
                                        val upsert: Boolean,
                                        val mode: MetaCounterMode
) : BodyOnlyRequest {
    override val isCurrentUserRequired: Boolean = false

    override val url: String = if (isOpenChannel) {
        String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_METACOUNTER.publicUrl(),
                urlEncodeUtf8(channelUrl))
    } else {
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_METACOUNTER.publicUrl(),
                urlEncodeUtf8(channelUrl))
    }

    /**
     * Each read builds a new JSON object: the counters go under "metacounter", followed by
     * "upsert" as a boolean.
     */
    override val requestBody: RequestBody get() {
        val jsonBody = JsonObject()
        jsonBody.add("metacounter", metaCounterMap.toJsonObject())
        jsonBody.addProperty("upsert", upsert)
        // The mode is sent by its value property rather than by its enum name.
        jsonBody.addProperty("mode", mode.value)
        return jsonBody.toRequestBody()
    }
}
