package com.melterio.quaberex.presentation.chat.view

import app.channel.GroupChannel
import app.member2.ChatMemberItem

/**
 * Throws IndexOutOfBoundsException on an empty member list; [a, b] becomes [a, a, b].
 */
internal object MembersWithAddMemberSlot : Function1<GroupChannel, MutableList<ChatMemberItem>> {
    // Copies the members and repeats the first one at the head of the list
    override fun invoke(groupChannel: GroupChannel): MutableList<ChatMemberItem> =
        groupChannel.members.toMutableList().apply { add(0, groupChannel.members[0]) }
}
