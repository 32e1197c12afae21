/*
 * Builds the query for one page of group channels as two maps: single values in params, lists in
 * paramsWithListValue. A filter is sent only when it narrows the result, so the server's defaults
 * cover the rest. Both getters build a new HashMap on each read, so a change to paidCall shows up
 * in every later read.
 */
package app.request

import app.command.ParamsRequest
import app.connection.OkHttpType
import app.feed.AccessTypeFilter
import app.feed.ChannelSearchField
import app.feed.HiddenFilter
import app.feed.LogicalOperator
import app.feed.MyMemberStateFilter
import app.feed.UnreadFilter
import app.member2.User
import app.util.MapUtils
import app.util.urlEncodeUtf8
import network.api.ApiEndpoint

/**
 * One page of the current user's group channels, from [token] (empty for the first page), with
 * the filters of a channel list query; filters left at their "all" value are not sent.
 */
internal class ChannelListRequest(
    private val token: String?,
    private val limit: Int,
    private val includeEmpty: Boolean,
    private val includeFrozen: Boolean,
    private val order: String,
    private val metaDataOrderKeyFilter: String?,
    private val userIdsFilterMode: String?,
    private val userIdsFilter: List<String>?,
    private val userIdsIncludeFilterQueryType: LogicalOperator,
    private val searchQuery: String?,
    private val searchFields: List<ChannelSearchField>?,
    private val customTypeStartsWithFilter: String?,
    private val myMemberStateFilter: MyMemberStateFilter,
    private val channelUrlsFilter: List<String>?,
    private val channelNameContainsFilter: String?,
    private val customTypesFilter: List<String>?,
    private val includeMetadata: Boolean,
    private val superChannelFilter: String,
    private val publicChannelFilter: AccessTypeFilter,
    private val unreadChannelFilter: UnreadFilter,
    private val hiddenChannelFilter: HiddenFilter,
    private val metaDataKey: String?,
    private val metaDataValues: List<String>?,
    private val metaDataValueStartsWith: String?,
    private val includeChatNotification: Boolean,
    override val currentUser: User?,
    override val okHttpType: OkHttpType = OkHttpType.DEFAULT
) : ParamsRequest {
    /**
     * The URL is fixed at construction; the user id is URL-encoded, so characters such as "/" or
     * spaces in it cannot change the path.
     */
    override val url: String = ApiEndpoint.USERS_USERID.publicUrl().format(currentUser?.userId.urlEncodeUtf8()) + "/my_group_channels"

    /** BACK_SYNC requests run with logging off. */
    override val logEnabled: Boolean = okHttpType != OkHttpType.BACK_SYNC

    /** Sent as is_explicit_request while true. */
    var paidCall = true

    /**
     * Member data, read receipts, delivery receipts and distinct_mode=all go with every page. The
     * other entries depend on the constructor values and on paidCall.
     */
    override val params: Map<String, String>
        get() = HashMap<String, String>().apply {
            MapUtils.putIfNonNull(this, "token", token)
            put("limit", limit.toString())
            put("order", order)
            put("show_member", "true")
            put("show_read_receipt", "true")
            put("show_delivery_receipt", "true")
            put("show_empty", includeEmpty.toString())
            put("show_frozen", includeFrozen.toString())
            put("show_metadata", includeMetadata.toString())
            put("include_chat_notification", includeChatNotification.toString())
            put("distinct_mode", "all")
            MapUtils.putIfNonNull(this, "metadata_order_key", metaDataOrderKeyFilter)
            if (!userIdsFilter.isNullOrEmpty()) {
                put("query_type", userIdsIncludeFilterQueryType.value.uppercase())
            }
            // A null or empty query sends neither search_query nor search_fields. Fields are
            // joined with commas, so fields with values "a" and "b" give "a,b".
            searchQuery?.takeIf { it.isNotEmpty() }?.let {
                put("search_query", it)
                searchFields?.takeIf { fields -> fields.isNotEmpty() }?.let { fields ->
                    put("search_fields", fields.joinToString(",") { f -> f.value })
                }
            }
            MapUtils.putIfNonNull(this, "custom_type_startswith", customTypeStartsWithFilter)
            // The ALL value means no member state filter, so nothing is sent for it. The same
            // holds for the super, public and unread filters below.
            if (myMemberStateFilter != MyMemberStateFilter.ALL) put("member_state_filter", myMemberStateFilter.value)
            MapUtils.putIfNonNull(this, "name_contains", channelNameContainsFilter)
            if (superChannelFilter != "all") put("super_mode", superChannelFilter)
            if (publicChannelFilter != AccessTypeFilter.ALL) put("public_mode", publicChannelFilter.value)
            if (unreadChannelFilter != UnreadFilter.ALL) put("unread_filter", unreadChannelFilter.value)
            // Unlike the filters above, hidden_mode is sent even at its default value.
            put("hidden_mode", hiddenChannelFilter.value)
            // A starts-with value for metadata is only sent together with a metadata_key.
            metaDataKey?.let { key ->
                put("metadata_key", key)
                MapUtils.putIfNonNull(this, "metadata_value_startswith", metaDataValueStartsWith)
            }
            // The flag is read each time params is built.
            MapUtils.putIf(this, "is_explicit_request", "true") { paidCall }
        }

    /**
     * A null or empty list sends no key at all.
     */
    override val paramsWithListValue: Map<String, Collection<String>>
        get() = HashMap<String, Collection<String>>().apply {
            // The ids go under the key named by userIdsFilterMode itself. With no mode, the ids
            // are not sent.
            userIdsFilter?.takeIf { it.isNotEmpty() }?.let { ids -> userIdsFilterMode?.let { put(it, ids) } }
            channelUrlsFilter?.takeIf { it.isNotEmpty() }?.let { put("channel_urls", it) }
            customTypesFilter?.takeIf { it.isNotEmpty() }?.let { put("custom_types", it) }
            // Like metadata_value_startswith, the metadata values are only sent when metaDataKey
            // is set.
            if (metaDataKey != null) metaDataValues?.takeIf { it.isNotEmpty() }?.let { put("metadata_values", it) }
        }
}
