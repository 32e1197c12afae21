/*
 * Carries a channel's previous and next timestamp ranges with their counts; equality and hashing
 * compare every field except the channel type.
 */
package app.query

import app.channel.ChannelType
import app.util.HashCodeUtils

data class GapCheckParams(
    val channelUrl: String,
    val channelType: ChannelType,
    val prevStartTs: Long,
    val prevEndTs: Long,
    val prevCount: Int,
    val nextStartTs: Long,
    val nextEndTs: Long,
    val nextCount: Int
) {
    // channelType takes no part in equality or the hash code
    override fun equals(other: Any?): Boolean {
        // The same reference is equal at once; any other type, null included, is unequal.
        if (this === other) return true
        if (other !is GapCheckParams) return false
        return channelUrl == other.channelUrl &&
            prevStartTs == other.prevStartTs &&
            prevEndTs == other.prevEndTs &&
            prevCount == other.prevCount &&
            nextStartTs == other.nextStartTs &&
            nextEndTs == other.nextEndTs &&
            nextCount == other.nextCount
    }

    /**
     * Hashes exactly the fields equals compares, so two equal instances pass the same arguments
     * and get the same hash.
     */
    override fun hashCode(): Int {
        return HashCodeUtils.generateHashCode(
            channelUrl, prevStartTs, prevEndTs, prevCount, nextStartTs, nextEndTs, nextCount
        )
    }
}
