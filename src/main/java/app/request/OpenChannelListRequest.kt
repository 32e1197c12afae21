/*
 * Builds the query for one page of open channels. The URL holds no user id, and the request does
 * not need a current user. Text filters are single values. The custom type and channel URL lists
 * go in a separate list-valued map.
 */
package app.request

import app.command.ParamsRequest
import app.util.MapUtils
import network.api.ApiEndpoint

/**
 * One page of open channels from [token] (empty for the first page), filtered by name, URL and
 * custom type; [customTypesFilter] and [channelUrlsFilter] narrow it to those lists when given.
 */
internal class OpenChannelListRequest(
    private val token: String?,
    private val limit: Int,
    private val nameKeyword: String?,
    private val urlKeyword: String?,
    private val customTypeFilter: String?,
    private val customTypesFilter: List<String>?,
    private val channelUrlsFilter: List<String>?,
    private val includeFrozen: Boolean,
    private val includeMetadata: Boolean
) : ParamsRequest {
    override val url: String = ApiEndpoint.OPENCHANNELS.publicUrl()

    override val params: Map<String, String>
        get() = HashMap<String, String>().apply {
            // The name, URL and custom type filters are added the same way as the token.
            MapUtils.putIfNonNull(this, "token", token)
            put("limit", limit.toString())
            MapUtils.putIfNonNull(this, "name_contains", nameKeyword)
            MapUtils.putIfNonNull(this, "url_contains", urlKeyword)
            MapUtils.putIfNonNull(this, "custom_type", customTypeFilter)
            // The frozen and metadata flags are always sent, including when false.
            put("show_frozen", includeFrozen.toString())
            put("show_metadata", includeMetadata.toString())
        }

    /**
     * A null or empty list sends no key, so it does not narrow the result.
     */
    override val paramsWithListValue: Map<String, Collection<String>>
        get() = HashMap<String, Collection<String>>().apply {
            customTypesFilter?.takeIf { it.isNotEmpty() }?.let { put("custom_types", it) }
            channelUrlsFilter?.takeIf { it.isNotEmpty() }?.let { put("channel_urls", it) }
        }

    /**
     * The URL needs no user id, so the request can be built and sent without a connected user.
     */
    override val isCurrentUserRequired: Boolean = false
}
