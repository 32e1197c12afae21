/*
 * Mutable bundle of member-list query options; every field has a default, so callers set only what
 * differs, and @JvmOverloads gives Java matching shorter constructors.
 */
package app.query

import app.feed.InvitationFilter
import app.userlist.MemberListOrder
import app.userlist.MutedMemberFilter
import app.userlist.OperatorFilter

data class MemberListQueryParams @JvmOverloads constructor(
    var order: MemberListOrder = MemberListOrder.MEMBER_NICKNAME_ALPHABETICAL,
    var operatorFilter: OperatorFilter = OperatorFilter.ALL,
    var mutedMemberFilter: MutedMemberFilter = MutedMemberFilter.ALL,
    var memberStateFilter: InvitationFilter = InvitationFilter.ALL,
    var nicknameStartsWithFilter: String? = null,
    var limit: Int = 20
)
