package app.metadata

import app.command.BodyParamsRequest
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

/** Deletes all of a channel's metadata (DELETE); the answer carries the deletion's "ts". */
internal class DeleteAllMetaDataRequest(isOpenChannel: Boolean, channelUrl: String) : BodyParamsRequest {
    override val isCurrentUserRequired: Boolean = false
    override val url: String = String.format(
        (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_METADATA else ApiEndpoint.GROUPCHANNELS_CHANNELURL_METADATA).publicUrl(),
        urlEncodeUtf8(channelUrl)
    )
    override val params: MutableMap<String, String> get() = mutableMapOf("include_ts" to "true")
}
