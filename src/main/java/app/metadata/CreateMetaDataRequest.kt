/*
 * Builds the POST that stores a channel's metadata map. The URL picks the open or group channel
 * endpoint and fills in the encoded channel URL. The body sends the map under "metadata" with
 * include_ts set.
 */
package app.metadata

import app.command.ApiBodyRequest
import app.util.toJsonObject
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

/** Creates channel metadata (POST); the answer carries the stored map and its "ts". */
internal class CreateMetaDataRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val metaDataMap: Map<String, String>
) : ApiBodyRequest {
    override val isCurrentUserRequired: Boolean = false
    override val url: String = String.format(
        (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_METADATA else ApiEndpoint.GROUPCHANNELS_CHANNELURL_METADATA).publicUrl(),
        urlEncodeUtf8(channelUrl)
    )
    /**
     * A new body is built on every read from the map as it is at that time.
     */
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            add("metadata", metaDataMap.toJsonObject())
            addProperty("include_ts", true)
        }.toRequestBody()
}
