/*
 * Builds a PUT request that writes the given metadata map to one open or group channel, chosen by
 * isOpenChannel.
 */
package openchannel.metadata

import app.command.BodyOnlyRequest
import app.util.toJsonObject
import app.util.toRequestBody
import app.util.urlEncodeUtf8
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

/** Updates channel metadata (PUT); with shouldImmutable the missing keys are created too (upsert). */
internal class MetaDataUpsertRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val newMetaDataMap: Map<String, String>,
    private val shouldImmutable: Boolean
) : BodyOnlyRequest {
    override val isCurrentUserRequired: Boolean = false
    /**
     * The endpoint template depends on the channel type. The channel URL is UTF-8 URL-encoded
     * before it fills the placeholder.
     */
    override val url: String = String.format(
        (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_METADATA else ApiEndpoint.GROUPCHANNELS_CHANNELURL_METADATA).publicUrl(),
        urlEncodeUtf8(channelUrl)
    )
    /**
     * The body is rebuilt on each read. The "upsert" key carries shouldImmutable, and include_ts
     * is sent as true.
     */
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            add("metadata", newMetaDataMap.toJsonObject())
            addProperty("upsert", shouldImmutable)
            addProperty("include_ts", true)
        }.toRequestBody()
}
