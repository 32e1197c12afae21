/*
 * Pairs the sending status of messages with the event source held by BaseMessageContext. toString
 * appends the base class text.
 */
package messagecollection

import com.sendbird.android.message.SendingStatus

internal class MessageSendingContext(
    collectionEventSource: SyncEventType,
    val messagesSendingStatus: SendingStatus,
) : BaseMessageContext(
    collectionEventSource = collectionEventSource
) {
    @Override
    override fun toString(): String {
        return "MessageContext(messagesSendingStatus=$messagesSendingStatus) ${super.toString()}"
    }
}
