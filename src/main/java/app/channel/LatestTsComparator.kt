/*
 * Sorts message chunks newest first by latestTs: the arguments are swapped into compareValues, so
 * chunks with 9 and 5 compare positive and the 9 comes first.
 */
package app.channel

import app.message.MessageChunk

internal class LatestTsComparator : Comparator<MessageChunk> {
    override fun compare(o1: MessageChunk, o2: MessageChunk): Int {
        val latestTs1 = o1.latestTs
        val latestTs2 = o2.latestTs
        return kotlin
            .comparisons.compareValues(
                latestTs2,
                latestTs1
            )
    }
}
