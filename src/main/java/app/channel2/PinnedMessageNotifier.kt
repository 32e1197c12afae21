/*
 * Notifies a group channel handler only of the pinned message update; the stored channel must be a
 * GroupChannel for the cast.
 */
package app.channel2

import app.channel.BaseChannel
import app.channel.GroupChannel
import chat.handler.GroupChannelHandler

internal class PinnedMessageNotifier constructor(private val channel: BaseChannel) :
    (GroupChannelHandler) -> Unit {
    override fun invoke(handler: GroupChannelHandler) {
        handler.onPinnedMessageUpdated(channel as GroupChannel)
    }
}
