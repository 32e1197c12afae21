/*
 * Function object that returns a group channel's message chunk, which may be null.
 */
package messagecollection

import app.channel.GroupChannel
import app.message.MessageChunk

internal object ChunkExtractor : (GroupChannel) -> MessageChunk? {

    override fun invoke(groupChannel: GroupChannel): MessageChunk? {
        return groupChannel.messageChunk
    }
}
