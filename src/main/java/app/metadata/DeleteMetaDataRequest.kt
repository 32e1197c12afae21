package app.metadata

import app.command.BodyParamsRequest
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

/** Deletes one key of a channel's metadata (DELETE); the answer carries the deletion's "ts". */
internal class DeleteMetaDataRequest(isOpenChannel: Boolean, channelUrl: String, key: String) : BodyParamsRequest {
    override val isCurrentUserRequired: Boolean = false
    override val url: String = String.format(
        (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_METADATA_KEY else ApiEndpoint.GROUPCHANNELS_CHANNELURL_METADATA_KEY).publicUrl(),
        urlEncodeUtf8(channelUrl), urlEncodeUtf8(key)
    )
    override val params: MutableMap<String, String> get() = mutableMapOf("include_ts" to "true")
}
