package app.metadata

import app.command.ParamsRequest
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

/** Reads all of a channel's metadata (GET), with the time it was last changed. */
internal class GetAllMetaDataRequest(isOpenChannel: Boolean, channelUrl: String) : ParamsRequest {
    override val isCurrentUserRequired: Boolean = false
    override val url: String = String.format(
        (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_METADATA else ApiEndpoint.GROUPCHANNELS_CHANNELURL_METADATA).publicUrl(),
        urlEncodeUtf8(channelUrl)
    )
    override val params: Map<String, String?> get() = mapOf("include_ts" to "true")
}
