package app.query

import app.feed.AccessTypeFilter
import app.feed.ChannelListOrder
import app.feed.ChannelSearchField
import app.feed.HiddenFilter
import app.feed.LogicalOperator
import app.feed.MembershipFilter2
import app.feed.SuperChannelFilter
import app.feed.UnreadFilter

/**
 * The filters and order of a list of the current user's group channels. [filter] holds user IDs
 * the channels' members are matched against: all of them exactly when [filterMode] is
 * [FILTER_MODE_EXACT], any or all of them (by [userIdsIncludeFilterQueryType]) otherwise.
 */
class ChannelQueryParams @JvmOverloads constructor(
    var order: ChannelListOrder = ChannelListOrder.LATEST_LAST_MESSAGE,
    var includeEmpty: Boolean = true,
    var includeFrozen: Boolean = true,
    var limit: Int = 20,
) {
    var metaDataOrderKeyFilter: String? = null
    var includeChatNotification: Boolean = false
    var filterMode: String = FILTER_MODE_INCLUDE
    var filter: List<String>? = null
    var userIdsIncludeFilterQueryType: LogicalOperator = LogicalOperator.AND
    var searchQuery: String? = null
    var searchFields: List<ChannelSearchField>? = null
    var customTypeStartsWithFilter: String? = null
    var myMemberStateFilter: MembershipFilter2 = MembershipFilter2.ALL
    var channelUrlsFilter: List<String>? = null
    var channelNameContainsFilter: String? = null
    var customTypesFilter: List<String>? = null
    var includeMetadata: Boolean = true
    var superChannelFilter: SuperChannelFilter = SuperChannelFilter.ALL
    var publicChannelFilter: AccessTypeFilter = AccessTypeFilter.ALL
    var unreadChannelFilter: UnreadFilter = UnreadFilter.ALL
    var hiddenChannelFilter: HiddenFilter = HiddenFilter.UNHIDDEN
    var metaDataKey: String? = null
    var metaDataValues: List<String>? = null
    var metaDataValueStartsWith: String? = null

    /** A copy whose lists and filters can change without touching these. */
    fun copy(): ChannelQueryParams = ChannelQueryParams(order, includeEmpty, includeFrozen, limit).also {
        it.metaDataOrderKeyFilter = metaDataOrderKeyFilter
        it.includeChatNotification = includeChatNotification
        it.filterMode = filterMode
        it.filter = filter?.toList()
        it.userIdsIncludeFilterQueryType = userIdsIncludeFilterQueryType
        it.searchQuery = searchQuery
        it.searchFields = searchFields?.toList()
        it.customTypeStartsWithFilter = customTypeStartsWithFilter
        it.myMemberStateFilter = myMemberStateFilter
        it.channelUrlsFilter = channelUrlsFilter?.toList()
        it.channelNameContainsFilter = channelNameContainsFilter
        it.customTypesFilter = customTypesFilter?.toList()
        it.includeMetadata = includeMetadata
        it.superChannelFilter = superChannelFilter
        it.publicChannelFilter = publicChannelFilter
        it.unreadChannelFilter = unreadChannelFilter
        it.hiddenChannelFilter = hiddenChannelFilter
        it.metaDataKey = metaDataKey
        it.metaDataValues = metaDataValues?.toList()
        it.metaDataValueStartsWith = metaDataValueStartsWith
    }

    companion object {
        const val FILTER_MODE_EXACT = "members_exactly_in"
        const val FILTER_MODE_INCLUDE = "members_include_in"
    }
}
