/*
 * Holds a group channel list query as mutable properties that callers set one by one before use.
 * The exact and include user id filters share one stored list and a mode string, so setting either
 * one replaces the other. filterMode decides which of the two getters returns the list, and the
 * other getter returns null. copy() builds a new instance and assigns every stored property,
 * giving each list a new list object.
 */
package app.query

import app.feed.AccessTypeFilter
import app.feed.ChannelListOrder
import app.feed.ChannelSearchField
import app.feed.HiddenFilter
import app.feed.LogicalOperator
import app.feed.MyMemberStateFilter
import app.feed.UnreadFilter

/**
 * The settings of a list of the current user's group channels: the order, the page size and the
 * filters the server applies (a null or empty filter filters nothing).
 */
class ChannelQueryParams @JvmOverloads constructor(
    var order: ChannelListOrder = ChannelListOrder.LATEST_LAST_MESSAGE,
    var includeEmpty: Boolean = true,
    var limit: Int = 20,
) {
    var includeFrozen: Boolean = true
    var includeMetadata: Boolean = true
    var includeChatNotification: Boolean = false
    var metaDataOrderKeyFilter: String? = null

    /** How [filter] (user ids) matches the members: "members_exactly_in" or "members_include_in". */
    internal var filterMode: String? = null
    /**
     * Shared by userIdsExactFilter and userIdsIncludeFilter; only the property whose mode matches
     * filterMode reads it back.
     */
    internal var filter: List<String>? = null
    var userIdsIncludeFilterQueryType: LogicalOperator = LogicalOperator.AND

    /**
     * For example, setting userIdsExactFilter to [a, b] and then userIdsIncludeFilter to [c]
     * leaves filter as [c] in include mode, so userIdsExactFilter reads null.
     */
    var userIdsExactFilter: List<String>?
        get() = filter.takeIf { filterMode == "members_exactly_in" }
        set(value) { filterMode = "members_exactly_in"; filter = value }
    var userIdsIncludeFilter: List<String>?
        get() = filter.takeIf { filterMode == "members_include_in" }
        set(value) { filterMode = "members_include_in"; filter = value }

    var searchQuery: String? = null
    var searchFields: List<ChannelSearchField> = emptyList()
    var customTypeStartsWithFilter: String? = null
    var customTypesFilter: List<String>? = null
    var channelUrlsFilter: List<String>? = null
    var channelNameContainsFilter: String? = null
    var myMemberStateFilter: MyMemberStateFilter = MyMemberStateFilter.ALL

    /** "all", "super", "nonsuper", "broadcast_only" or "exclusive_only". */
    var superChannelFilter: String = "all"
    var publicChannelFilter: AccessTypeFilter = AccessTypeFilter.ALL
    var unreadChannelFilter: UnreadFilter = UnreadFilter.ALL
    /**
     * Defaults to UNHIDDEN, not ALL like the other filter enums.
     */
    var hiddenChannelFilter: HiddenFilter = HiddenFilter.UNHIDDEN
    var metaDataKey: String? = null
    var metaDataValues: List<String>? = null
    var metaDataValueStartsWith: String? = null

    /** An independent copy: later changes to either leave the other as it was. */
    fun copy(): ChannelQueryParams = ChannelQueryParams(order, includeEmpty, limit).also {
        it.includeFrozen = includeFrozen
        it.includeMetadata = includeMetadata
        it.includeChatNotification = includeChatNotification
        it.metaDataOrderKeyFilter = metaDataOrderKeyFilter
        // The raw mode is copied so the copy keeps whichever user id filter was active.
        it.filterMode = filterMode
        // A new list keeps the two instances from sharing one; the elements are not copied.
        it.filter = filter?.toList()
        it.userIdsIncludeFilterQueryType = userIdsIncludeFilterQueryType
        it.searchQuery = searchQuery
        it.searchFields = searchFields.toList()
        it.customTypeStartsWithFilter = customTypeStartsWithFilter
        it.customTypesFilter = customTypesFilter?.toList()
        it.channelUrlsFilter = channelUrlsFilter?.toList()
        it.channelNameContainsFilter = channelNameContainsFilter
        it.myMemberStateFilter = myMemberStateFilter
        it.superChannelFilter = superChannelFilter
        it.publicChannelFilter = publicChannelFilter
        it.unreadChannelFilter = unreadChannelFilter
        it.hiddenChannelFilter = hiddenChannelFilter
        it.metaDataKey = metaDataKey
        it.metaDataValues = metaDataValues?.toList()
        it.metaDataValueStartsWith = metaDataValueStartsWith
    }
}
