/*
 * Picks out the messages that just became sent from a list of upsert results, and formats the text
 * of a message list's earliest and latest messages for logs.
 */
package app.util

import app.channelcache.MessageUpsertResult
import com.sendbird.android.message.BaseMessage

private val transitionTypes = setOf(
    MessageUpsertResult.UpsertType.PENDING_TO_SUCCEEDED,
    MessageUpsertResult.UpsertType.FAILED_TO_SUCCEEDED
)

internal fun List<MessageUpsertResult>.filterMapToSentMessages(): List<BaseMessage> {
    return filter {
        transitionTypes.contains(it.type)
    }.map {
        it.upsertedMessage
    }
}

internal fun List<BaseMessage>.simpleMessageRange(): String {
    // The range is chosen by createdAt, not by list order; an empty list gives "[null ~ null]".
    val sortedName = minByOrNull { it.createdAt }?.message
    val lastName = maxByOrNull { it.createdAt }?.message
    return "[$sortedName ~ $lastName]"
}

internal object MessageFilters {
    fun filterMapToSentMessages(results: List<MessageUpsertResult>): List<BaseMessage> = results.filterMapToSentMessages()
}
