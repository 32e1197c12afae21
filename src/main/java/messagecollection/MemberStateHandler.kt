/*
 * Applies a group channel update to a collection: if the user is no longer a member, the channel
 * is reported as deleted; otherwise the update is announced and the mute state is checked.
 */
package messagecollection

import app.channel.GroupChannel
import app.member2.MemberState
import users.MuteState

internal class MemberStateHandler(
    private val collection: BaseMessageCollection,
    private val eventSource: SyncEventType,
) : (GroupChannel) -> Unit {

    override fun invoke(groupChannel: GroupChannel) {
        if (groupChannel.myMemberState == MemberState.NONE) {
            collection.handleChannelDeleted(
                eventSource,
                collection._channel.url
            )
        } else {
            collection.notifyChannelUpdated(eventSource)
            (if (groupChannel.isMyMuted) MuteState.MUTED else MuteState.UNMUTED).takeIf { it == MuteState.MUTED }?.also {
                collection.checkMuted(it)
            }
        }
    }
}
