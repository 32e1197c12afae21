/*
 * Derives the newest and oldest createdAt of a message collection by comparing only its first and
 * last elements, so the results hold only when the messages are ordered by createdAt in either
 * direction.
 */
package messagecollection

import com.sendbird.android.message.BaseMessage
import logging.Logger

internal fun latestCreatedAt(messages: Collection<BaseMessage>): Long {
    Logger.dev("getLatestTs(). size: ${messages.size}")
    if (messages.isEmpty()) {
        return 0L
    }
    val pair = messages.first() to messages.last()
    Logger.dev("getLatestTs(). firstMessage: [${pair.first.messageId}/${pair.first.createdAt}], lastMessage: [${pair.second.messageId}/${pair.second.createdAt}]")
    return maxOf(pair.first.createdAt, pair.second.createdAt)
}

internal fun oldestCreatedAt(messages: Collection<BaseMessage>): Long {
    Logger.dev("getOldestTs(). size: ${messages.size}")
    if (messages.isEmpty()) {
        return Long.MAX_VALUE
    }
    val pair = messages.first() to messages.last()
    Logger.dev("getOldest(). firstMessage: [${pair.first.messageId}/${pair.first.createdAt}], lastMessage: [${pair.second.messageId}/${pair.second.createdAt}]")
    return minOf(pair.first.createdAt, pair.second.createdAt)
}

/**
 * For messages created at 100 and 300 this gives 100..300; for no messages it gives
 * Long.MAX_VALUE..0, which is an empty range.
 */
internal fun createdAtRange(messages: Collection<BaseMessage>): LongRange =
    oldestCreatedAt(messages)..latestCreatedAt(messages)
