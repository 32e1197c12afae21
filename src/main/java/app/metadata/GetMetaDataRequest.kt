package app.metadata

import app.command.ParamsRequest
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

/** Reads the channel metadata of the given keys (GET), with the time it was last changed. */
internal class GetMetaDataRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val keys: Collection<String>
) : ParamsRequest {
    override val isCurrentUserRequired: Boolean = false
    override val url: String = String.format(
        (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_METADATA else ApiEndpoint.GROUPCHANNELS_CHANNELURL_METADATA).publicUrl(),
        urlEncodeUtf8(channelUrl)
    )
    override val params: Map<String, String?> get() = mapOf("include_ts" to "true")
    override val paramsWithListValue: Map<String, Collection<String>?> get() = mapOf("keys" to keys)
}
