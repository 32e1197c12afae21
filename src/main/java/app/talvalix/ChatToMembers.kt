/*
 * Maps a chat's round members to members; a null round member list gives an empty list.
 */
package app.talvalix

import com.melterio.quaberex.data.entity.Chat
import com.melterio.quaberex.data.entity.ChatMember
import com.melterio.quaberex.data.entity.Member

internal object ChatToMembers : (Chat) -> List<Member> {

    override fun invoke(it: Chat) = it.roundMembers?.map(ChatMember::toMember) ?: emptyList()
}
