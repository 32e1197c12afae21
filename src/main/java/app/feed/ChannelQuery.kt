package app.feed

import app.channel.GroupChannel
import app.channel.HiddenState
import app.channel2.ChannelEventHandler
import app.connection.OkHttpType
import app.member2.User2
import app.request.ChannelListRequest
import app.member2.MemberState
import app.query.ChannelQueryParams
import chat.main.ChatSession

/**
 * A paged list of the current user's group channels under [params]: [token] is where the next page
 * starts (empty for the first), [hasNext] false once the last page came. [belongsTo] tells whether a
 * channel held locally matches the filters, so a collection can keep its list current.
 */
internal class ChannelQuery(
    private val context: ChatSession,
    private val channelManager: ChannelEventHandler,
    val params: ChannelQueryParams
) {
    @get:Synchronized
    @set:Synchronized
    var token: String = ""

    @get:Synchronized
    @set:Synchronized
    var hasNext: Boolean = true

    val order: ChannelListOrder get() = params.order
    val limit: Int get() = params.limit
    val includeEmpty: Boolean get() = params.includeEmpty
    val includeFrozen: Boolean get() = params.includeFrozen
    val metaDataOrderKeyFilter: String? get() = params.metaDataOrderKeyFilter
    val includeChatNotification: Boolean get() = params.includeChatNotification
    val userIdsIncludeFilterQueryType: LogicalOperator get() = params.userIdsIncludeFilterQueryType
    val searchQuery: String? get() = params.searchQuery
    val searchFields: List<ChannelSearchField>? get() = params.searchFields
    val customTypeStartsWithFilter: String? get() = params.customTypeStartsWithFilter
    val myMemberStateFilter: MembershipFilter2 get() = params.myMemberStateFilter
    val channelUrlsFilter: List<String>? get() = params.channelUrlsFilter
    val channelNameContainsFilter: String? get() = params.channelNameContainsFilter
    val customTypesFilter: List<String>? get() = params.customTypesFilter
    val includeMetadata: Boolean get() = params.includeMetadata
    val superChannelFilter: SuperChannelFilter get() = params.superChannelFilter
    val publicChannelFilter: AccessTypeFilter get() = params.publicChannelFilter
    val unreadChannelFilter: UnreadFilter get() = params.unreadChannelFilter
    val hiddenChannelFilter: HiddenFilter get() = params.hiddenChannelFilter
    val metaDataKey: String? get() = params.metaDataKey
    val metaDataValues: List<String>? get() = params.metaDataValues
    val metaDataValueStartsWith: String? get() = params.metaDataValueStartsWith

    /** The request for the page from [token] under this query's filters. */
    fun createRequest(currentUser: User2?, okHttpType: OkHttpType = OkHttpType.DEFAULT): ChannelListRequest =
        ChannelListRequest(
            token, limit, includeEmpty, includeFrozen, order.value, metaDataOrderKeyFilter, params.filterMode,
            params.filter, userIdsIncludeFilterQueryType, searchQuery, searchFields, customTypeStartsWithFilter,
            myMemberStateFilter, channelUrlsFilter, channelNameContainsFilter, customTypesFilter, includeMetadata,
            superChannelFilter, publicChannelFilter, unreadChannelFilter, hiddenChannelFilter, metaDataKey,
            metaDataValues, metaDataValueStartsWith, includeChatNotification, currentUser, okHttpType
        )

    /** Whether [channel] passes this query's filters. */
    fun belongsTo(channel: GroupChannel): Boolean {
        if (!includeEmpty && channel.lastMessage == null) return false
        if (!includeFrozen && channel.isFrozen) return false
        channelUrlsFilter?.takeIf { it.isNotEmpty() }?.let { if (channel.url !in it) return false }
        channelNameContainsFilter?.takeIf { it.isNotEmpty() }?.let {
            if (!channel.name.contains(it, ignoreCase = true)) return false
        }
        params.filter?.takeIf { it.isNotEmpty() }?.let { ids ->
            val memberIds = channel.members.map { it.userId }.toSet()
            val matches = when {
                params.filterMode == ChannelQueryParams.FILTER_MODE_EXACT -> memberIds == ids.toSet()
                userIdsIncludeFilterQueryType == LogicalOperator.OR -> ids.any { it in memberIds }
                else -> memberIds.containsAll(ids)
            }
            if (!matches) return false
        }
        when (superChannelFilter) {
            SuperChannelFilter.SUPER_CHANNEL_ONLY -> if (!channel.isSuper) return false
            SuperChannelFilter.NONSUPER_CHANNEL_ONLY -> if (channel.isSuper) return false
            SuperChannelFilter.ALL -> {}
        }
        when (publicChannelFilter) {
            AccessTypeFilter.PUBLIC -> if (!channel.isPublic) return false
            AccessTypeFilter.PRIVATE -> if (channel.isPublic) return false
            AccessTypeFilter.ALL -> {}
        }
        if (unreadChannelFilter == UnreadFilter.UNREAD_MESSAGE && channel.unreadMessageCount <= 0) return false
        when (myMemberStateFilter) {
            MembershipFilter2.JOINED -> if (channel.myMemberState != MemberState.JOINED) return false
            MembershipFilter2.INVITED, MembershipFilter2.INVITED_BY_FRIEND, MembershipFilter2.INVITED_BY_NON_FRIEND ->
                if (channel.myMemberState != MemberState.INVITED) return false
            MembershipFilter2.ALL -> {}
        }
        return when (hiddenChannelFilter) {
            HiddenFilter.ALL -> true
            HiddenFilter.UNHIDDEN -> channel.hiddenState == HiddenState.UNHIDDEN
            HiddenFilter.HIDDEN -> channel.hiddenState != HiddenState.UNHIDDEN
            HiddenFilter.HIDDEN_ALLOW_AUTO_UNHIDE -> channel.hiddenState == HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE
            HiddenFilter.HIDDEN_PREVENT_AUTO_UNHIDE -> channel.hiddenState == HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE
        }
    }

    /** A query with the same filters, continuing from the same page. */
    fun copy(): ChannelQuery = ChannelQuery(context, channelManager, params.copy()).also {
        it.token = token
        it.hasNext = hasNext
    }

    override fun toString(): String = "ChannelQuery(order=$order, limit=$limit, token='$token', hasNext=$hasNext)"
}
