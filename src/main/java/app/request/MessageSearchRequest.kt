/*
 * Builds the query for a message search call to the search-messages endpoint. Single-valued fields
 * go in params and list-valued fields in paramsWithListValue. Each getter builds a new map every
 * time it is read and adds optional fields only when they are set. Booleans and numbers are sent
 * as their toString text.
 */
package app.request

import app.command.ParamsRequest
import app.member2.User
import app.util.MapUtils
import network.api.ApiEndpoint

internal class MessageSearchRequest(
    private val query: String,
    private val channelUrl: String?,
    private val customType: String?,
    private val targetFields: Collection<String>?,
    private val limit: Int,
    private val before: Any?,
    private val after: Any?,
    private val token: String?,
    private val messageTsFrom: Long,
    private val messageTsTo: Long,
    private val sortField: String,
    private val reverse: Boolean,
    private val exactMatch: Boolean,
    private val advancedQuery: Boolean,
    override val currentUser: User?
) : ParamsRequest {
    override val params: Map<String, String>
        get() {
            val params = mutableMapOf<String, String>()

            params["query"] = query

            // A channel URL, custom type or token that is null or empty is left out of the map.
            if (!channelUrl.isNullOrEmpty()) {
                params["channel_url"] = channelUrl
            }
            if (!customType.isNullOrEmpty()) {
                params["custom_type"] = customType
            }
            params["limit"] = limit.toString()
            // before and after may be of any type; only their toString text is sent.
            MapUtils.putIfNonNull(params, "before", before?.toString())
            MapUtils.putIfNonNull(params, "after", after?.toString())
            if (!token.isNullOrEmpty()) {
                params["token"] = token
            }
            // 0 for the start and Long.MAX_VALUE for the end mean no bound, so messageTsFrom = 0
            // adds no message_ts_from key.
            MapUtils.putIf(params, "message_ts_from", messageTsFrom.toString()) { messageTsFrom > 0 }
            MapUtils.putIf(params, "message_ts_to", messageTsTo.toString()) { messageTsTo < Long.MAX_VALUE }
            params["sort_field"] = sortField
            params["reverse"] = reverse.toString()
            params["exact_match"] = exactMatch.toString()
            params["advanced_query"] = advancedQuery.toString()

            return params
        }

    override val paramsWithListValue: Map<String, Collection<String>>
        get() {
            val params = mutableMapOf<String, Collection<String>>()

            // target_fields is the only list-valued key, and an empty collection is left out just
            // as null is.
            if (!targetFields.isNullOrEmpty()) {
                params["target_fields"] = targetFields
            }

            return params
        }

    override val url: String = ApiEndpoint.SEARCH_MESSAGES.publicUrl()
}
