/*
 * Copies a current-user update into the matching member of a group channel; returns null and
 * changes nothing when that user is not a member, otherwise returns Unit.
 */
package app.channel2

import app.channel.GroupChannel
import app.command.ConnectionCommand
import app.command2.CurrentUserUpdate

internal class MemberUpdateAction(private val command: ConnectionCommand) : (GroupChannel) -> Unit? {
    override fun invoke(groupChannel: GroupChannel): Unit? {
        val member = groupChannel.getMember((command as CurrentUserUpdate).updatedCurrentUser.userId) ?: return null
        val obj = (command as CurrentUserUpdate).obj
        member.updateProperties(obj)
        member.parsePreferredLanguages(obj)
        return Unit
    }
}
