/*
 * Reads the possibly null message chunk of the given group channel.
 */
package messagecollection

import app.channel.GroupChannel
import app.message.MessageChunk

internal object GroupChunkExtractor : (GroupChannel) -> MessageChunk? {

    override fun invoke(groupChannel: GroupChannel): MessageChunk? {
        return groupChannel.messageChunk
    }
}
