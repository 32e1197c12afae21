/*
 * Tells a group channel handler about a received invitation, passing the possibly null user and
 * the invitee list. The channel must be a GroupChannel, and the list is cast unchecked to
 * List<User>.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.member2.User
import chat.handler.GroupChannelHandler

internal class UserInvitationBroadcast(
    private val channel: BaseChannel,
    private val user: User?,
    private val invitees: List<*>
) : (GroupChannelHandler) -> Unit {
    override fun invoke(handler: GroupChannelHandler) {
        @Suppress("UNCHECKED_CAST")
        handler.onUserReceivedInvitation(channel as GroupChannel, user, invitees as List<User>)
    }
}
