/*
 * Builds a params request to a channel's metacounter endpoint that carries key names as a
 * list-valued "keys" parameter.
 */
package openchannel.metacounter

import app.command.ParamsRequest
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

/**
 * Open so EmptyMetaCounterKeysRequest can reuse the URL logic with an empty key list.
 */
internal open class MetaCounterKeysRequest(isOpenChannel: Boolean,
                                           channelUrl: String,
                                           private val metaCountersKeys: Collection<String>)
    : ParamsRequest {
    override val isCurrentUserRequired: Boolean = false

    override val url: String = if (isOpenChannel) {
        String.format(ApiEndpoint.OPENCHANNELS_CHANNELURL_METACOUNTER.publicUrl(),
                urlEncodeUtf8(channelUrl))
    } else {
        String.format(ApiEndpoint.GROUPCHANNELS_CHANNELURL_METACOUNTER.publicUrl(),
                urlEncodeUtf8(channelUrl))
    }

    /**
     * A new map is built on each read, but it holds the same collection reference, so later
     * changes to a mutable collection are seen.
     */
    override val paramsWithListValue: Map<String, Collection<String>?> get() =
            hashMapOf("keys" to metaCountersKeys)
}
