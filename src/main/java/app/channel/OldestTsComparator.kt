/*
 * Sorts message chunks oldest first by oldestTs in natural order, so a chunk at 5 precedes one at
 * 9.
 */
package app.channel

import app.message.MessageChunk

internal class OldestTsComparator : Comparator<MessageChunk> {
    override fun compare(o1: MessageChunk, o2: MessageChunk): Int {
        val oldestTs1 = o1.oldestTs
        val oldestTs2 = o2.oldestTs
        return compareValues(oldestTs1, oldestTs2)
    }
}
