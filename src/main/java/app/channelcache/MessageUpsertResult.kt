/*
 * Pairs the message that was replaced, if any, with the message that took its place, and records
 * which transition happened. The type defaults to NOTHING.
 */
package app.channelcache

import com.sendbird.android.message.BaseMessage

internal data class MessageUpsertResult(
    val deletedMessage: BaseMessage?,
    val upsertedMessage: BaseMessage,
    val type: UpsertType = UpsertType.NOTHING
) {
    /**
     * Prints the type, then each side's requestId with its sending status in brackets.
     */
    override fun toString(): String =
        "[$type] ${deletedMessage?.requestId}[${deletedMessage?.sendingStatus}] -> "  +
            "${upsertedMessage.requestId}[${upsertedMessage.sendingStatus}]"

    enum class UpsertType {
        PENDING_CREATED,
        PENDING_TO_FAILED,
        PENDING_TO_SUCCEEDED,
        FAILED_TO_SUCCEEDED,
        FAILED_TO_PENDING,
        TRANSLATED,
        NOTHING,
    }
}
