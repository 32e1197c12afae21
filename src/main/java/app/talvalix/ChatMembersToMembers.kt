/*
 * Converts a list of chat members into members, one per entry, keeping their order.
 */
package app.talvalix

import com.melterio.quaberex.data.entity.ChatMember
import com.melterio.quaberex.data.entity.Member

internal object ChatMembersToMembers : (List<ChatMember>) -> List<Member> {

    override fun invoke(it: List<ChatMember>) = it.map(ChatMember::toMember)
}
