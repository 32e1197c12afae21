/*
 * Function object that returns the message chunk a group channel holds, which may be null.
 */
package app.message

import app.channel.GroupChannel

private object ChunkOfChannel : (GroupChannel) -> MessageChunk? {
    override fun invoke(channel: GroupChannel): MessageChunk? {
        return channel.messageChunk
    }
}
