/*
 * Predicate that is true when a group channel has any unread message or any unread mention.
 */
package app.channel2

import app.channel.GroupChannel

object HasUnreadFilter : (GroupChannel) -> Boolean {
    override fun invoke(groupChannel: GroupChannel): Boolean =
        groupChannel.unreadMessageCount > 0 || groupChannel.unreadMentionCount > 0
}
