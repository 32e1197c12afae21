/*
 * Represents a span of message creation times, both ends inclusive, plus a prevSyncDone flag tied
 * to the span's oldest end. Chunks are built from sorted message lists, compared by overlap and
 * position, and grown in place by merging an overlapping chunk, which is why the bounds are
 * mutable. The top-level mergedOrNew applies that merge to nullable chunks and returns the chunk
 * to keep.
 */
package app.message

import logging.LogCategory
import logging.Logger
import com.sendbird.android.message.BaseMessage
import kotlin.math.max
import kotlin.math.min

internal data class MessageChunk(
    var oldestTs: Long,    // inclusive
    var latestTs: Long,    // inclusive
    var prevSyncDone: Boolean
) {
    companion object {
        /**
         * MessageChunk factory
         *
         * @param messages sorted by creation time, ascending or descending.
         * @return null if no contents in messages
         */
        @JvmStatic
        fun from(messages: List<BaseMessage>, prevSyncDone: Boolean = false): MessageChunk? {
            Logger.dev("messages count: ${messages.size}, prevSyncDone: $prevSyncDone")
            return if (messages.isNullOrEmpty()) {
                null
            } else {
                // Only the first and last elements are read, so the list must be sorted; min and
                // max let either order work, e.g. times 30, 20, 10 give [10-30].
                MessageChunk(
                    min(messages.first().createdAt, messages.last().createdAt),
                    max(messages.first().createdAt, messages.last().createdAt),
                    prevSyncDone
                )
            }
        }
    }

    fun contains(ts: Long): Boolean {
        return oldestTs <= ts && latestTs >= ts
    }

    fun contains(list: List<BaseMessage>): Boolean {
        if (list.isEmpty()) {
            return false
        }
        // Unlike from, this scans the whole list, so its order does not matter.
        val min = list.minOf { it.createdAt }
        val max = list.maxOf { it.createdAt }
        return (oldestTs <= min && latestTs >= max)
    }

    private fun intersectsWith(other: MessageChunk): Boolean {
        return intersectsWith(other.oldestTs, other.latestTs)
    }

    internal fun intersectsWith(otherOldest: Long, otherLatest: Long): Boolean {
        // Ranges intersect when the one starting first ends at or after the other's start, so
        // touching ends count: [10-20] and [20-30] intersect, [10-20] and [21-30] do not.
        return when {
            oldestTs <= otherOldest -> latestTs >= otherOldest
            else -> oldestTs <= otherLatest
        }
    }

    fun isOlderThan(target: MessageChunk): Boolean {
        Logger.devt(
            LogCategory.MESSAGE_SYNC,
            "$this isOlderThan target $target, intersects : ${this.intersectsWith(target)}"
        )
        // Overlapping chunks are never older; otherwise the smaller start wins, e.g. [1-5] is
        // older than [8-9].
        if (this.intersectsWith(target)) {
            return false
        }
        return oldestTs < target.oldestTs
    }

    fun merge(other: MessageChunk?): Boolean {
        if (other == null) {
            return false
        }
        Logger.devt(
            LogCategory.MESSAGE_SYNC,
            "merge $this with target $other, intersects : ${this.intersectsWith(other)}"
        )
        if (!this.intersectsWith(other)) {
            return false
        }
        // The flag comes from whichever chunk reaches further back, since the merged range starts
        // there, and equal starts keep true if either had it: [10-20, false] merged with [5-12,
        // true] becomes [5-20, true].
        this.prevSyncDone = when {
            other.oldestTs < oldestTs -> other.prevSyncDone
            other.oldestTs > oldestTs -> prevSyncDone
            else -> prevSyncDone || other.prevSyncDone
        }
        oldestTs = min(oldestTs, other.oldestTs)
        latestTs = max(latestTs, other.latestTs)
        return true
    }

    fun getRange(): String {
        return "[$oldestTs-$latestTs]"
    }

    /**
     * Equal chunks share both bounds and the flag; hashCode below combines the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageChunk

        if (oldestTs != other.oldestTs) return false
        if (latestTs != other.latestTs) return false
        return prevSyncDone == other.prevSyncDone
    }

    override fun hashCode(): Int {
        var result = oldestTs.hashCode()
        result = 31 * result + latestTs.hashCode()
        result = 31 * result + prevSyncDone.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageChunk(range=${getRange()}, prevSyncDone=$prevSyncDone)"
    }
}

/**
 * [currentChunk] with [newChunk] merged into it when the two touch; otherwise the one given, or
 * [newChunk] when they don't touch.
 */
internal fun mergedOrNew(currentChunk: MessageChunk?, newChunk: MessageChunk?): MessageChunk? {
    if (currentChunk == null) return newChunk
    if (newChunk == null) return currentChunk
    // merge mutates currentChunk in place, so on success the caller gets back the same object it
    // passed.
    return if (currentChunk.merge(newChunk)) currentChunk else newChunk
}
