/*
 * Carries the result of checking for a message gap: the messages found before and after, whether
 * more exist on each side, the upserts made, and whether each side is continuous.
 */
package app.channelcache

import com.sendbird.android.message.BaseMessage

internal data class GapCheckResult(
    val prevMessages: List<BaseMessage>,
    val nextMessages: List<BaseMessage>,
    val prevHasMore: Boolean,
    val nextHasMore: Boolean,
    val upsertResults: List<MessageUpsertResult>,
    internal val isPrevContinuous: Boolean,
    internal val isNextContinuous: Boolean
) {
    override fun toString(): String {
        return "GapCheckResult(prevMessages=$prevMessages," +
                " nextMessages=$nextMessages," +
                " prevHasMore=$prevHasMore," +
                " nextHasMore=$nextHasMore," +
                " upsertResults=$upsertResults," +
                " isPrevContinuous=$isPrevContinuous," +
                " isNextContinuous=$isNextContinuous)"
    }
}
