/*
 * Holds a mutable copy of the given messages, plus a separate list of messages to upsert as sent.
 */
package messagecollection

import com.sendbird.android.message.BaseMessage

internal class PendingMessages(
    _messages: List<BaseMessage> = emptyList(),
    val upsertToSentMessages: List<BaseMessage> = emptyList()
) {
    val messages = _messages.toMutableList()
}
