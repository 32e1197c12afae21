package app.feed

import app.channel.GroupChannel
import app.channel.HiddenState
import app.channel2.ChannelEventHandler
import app.connection.OkHttpType
import app.member2.User
import app.request.ChannelListRequest
import app.query.ChannelQueryParams
import chat.main.ChatSession

/**
 * A list of the current user's group channels, page by page from the server's cursor ([token]),
 * with the order and filters of its [params]. [belongsTo] tells whether a channel passes the
 * filters that can be checked on the channel itself.
 */
class ChannelQuery internal constructor(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    internal val params: ChannelQueryParams,
) {
    /** The cursor of the next page; empty before the first. */
    var token: String = ""
    var hasNext: Boolean = true

    val order: ChannelListOrder get() = params.order
    val limit: Int get() = params.limit
    val includeEmpty: Boolean get() = params.includeEmpty
    val includeFrozen: Boolean get() = params.includeFrozen
    val includeMetadata: Boolean get() = params.includeMetadata
    val includeChatNotification: Boolean get() = params.includeChatNotification
    val metaDataOrderKeyFilter: String? get() = params.metaDataOrderKeyFilter
    val userIdsIncludeFilterQueryType: LogicalOperator get() = params.userIdsIncludeFilterQueryType
    val searchQuery: String? get() = params.searchQuery
    val searchFields: List<ChannelSearchField> get() = params.searchFields
    val customTypeStartsWithFilter: String? get() = params.customTypeStartsWithFilter
    val myMemberStateFilter: MyMemberStateFilter get() = params.myMemberStateFilter
    val channelUrlsFilter: List<String>? get() = params.channelUrlsFilter
    val channelNameContainsFilter: String? get() = params.channelNameContainsFilter
    val customTypesFilter: List<String>? get() = params.customTypesFilter
    val superChannelFilter: String get() = params.superChannelFilter
    val publicChannelFilter: AccessTypeFilter get() = params.publicChannelFilter
    val unreadChannelFilter: UnreadFilter get() = params.unreadChannelFilter
    val hiddenChannelFilter: HiddenFilter get() = params.hiddenChannelFilter
    val metaDataKey: String? get() = params.metaDataKey
    val metaDataValues: List<String>? get() = params.metaDataValues
    val metaDataValueStartsWith: String? get() = params.metaDataValueStartsWith

    /** The request for the page from [token] under this query's filters. */
    internal fun createRequest(currentUser: User?, okHttpType: OkHttpType = OkHttpType.DEFAULT): ChannelListRequest =
        ChannelListRequest(
            token, limit, includeEmpty, includeFrozen, order.value, metaDataOrderKeyFilter, params.filterMode,
            params.filter, userIdsIncludeFilterQueryType, searchQuery, searchFields, customTypeStartsWithFilter,
            myMemberStateFilter, channelUrlsFilter, channelNameContainsFilter, customTypesFilter, includeMetadata,
            superChannelFilter, publicChannelFilter, unreadChannelFilter, hiddenChannelFilter, metaDataKey,
            metaDataValues, metaDataValueStartsWith, includeChatNotification, currentUser, okHttpType
        )

    /** The same list from the same page on, with its own copy of the params. */
    fun copy(): ChannelQuery = ChannelQuery(context, channelManager, params.copy()).also {
        it.token = token
        it.hasNext = hasNext
    }

    /**
     * Whether [channel] passes this query's filters on emptiness, frozen state, url, name, kind,
     * access, unread messages, hidden state, the current user's membership and the member ids.
     * Custom types and metadata are left to the server.
     */
    fun belongsTo(channel: GroupChannel): Boolean {
        if (!includeEmpty && channel.lastMessage == null) return false
        if (!includeFrozen && channel.isFrozen) return false
        channelUrlsFilter?.takeIf { it.isNotEmpty() }?.let { if (channel.url !in it) return false }
        channelNameContainsFilter?.takeIf { it.isNotEmpty() }?.let {
            if (!channel.name.contains(it, ignoreCase = true)) return false
        }
        when (superChannelFilter) {
            "super" -> if (!channel.isSuper) return false
            "nonsuper" -> if (channel.isSuper) return false
            "broadcast_only" -> if (!channel.isBroadcast) return false
        }
        when (publicChannelFilter) {
            AccessTypeFilter.PUBLIC -> if (!channel.isPublic) return false
            AccessTypeFilter.PRIVATE -> if (channel.isPublic) return false
            AccessTypeFilter.ALL -> {}
        }
        if (unreadChannelFilter == UnreadFilter.UNREAD_MESSAGE && channel.unreadMessageCount == 0) return false
        val hidden = channel.hiddenState
        when (hiddenChannelFilter) {
            HiddenFilter.UNHIDDEN -> if (hidden != HiddenState.UNHIDDEN) return false
            HiddenFilter.HIDDEN -> if (hidden == HiddenState.UNHIDDEN) return false
            HiddenFilter.HIDDEN_ALLOW_AUTO_UNHIDE -> if (hidden != HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE) return false
            HiddenFilter.HIDDEN_PREVENT_AUTO_UNHIDE -> if (hidden != HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE) return false
            HiddenFilter.ALL -> {}
        }
        if (!channel.myMemberState.matches(myMemberStateFilter)) return false
        val ids = params.filter?.takeIf { it.isNotEmpty() } ?: return true
        val memberIds = channel.members.map { it.userId }.toSet()
        return when (params.filterMode) {
            "members_exactly_in" -> memberIds == (ids + listOfNotNull(context.currentUser?.userId)).toSet()
            "members_include_in" -> if (userIdsIncludeFilterQueryType == LogicalOperator.AND) memberIds.containsAll(ids) else ids.any { it in memberIds }
            else -> true
        }
    }
}
