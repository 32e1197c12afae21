/*
 * Callable that maps a group channel to its nullable message chunk.
 */
package app.message

import app.channel.GroupChannel

private object ChunkOfGroupChannel : (GroupChannel) -> MessageChunk? {
    override fun invoke(groupChannel: GroupChannel) = groupChannel.messageChunk
}
