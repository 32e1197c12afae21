/*
 * Selects the message chunk of a group channel, or null when the channel has none.
 */
package messagecollection

import app.channel.GroupChannel
import app.message.MessageChunk

internal object ChunkSelector : (GroupChannel) -> MessageChunk? {

    override fun invoke(groupChannel: GroupChannel): MessageChunk? {
        return groupChannel.messageChunk
    }
}
