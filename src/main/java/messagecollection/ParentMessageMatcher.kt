/*
 * Predicate that accepts a message when its parentMessageId equals the stored message's messageId.
 */
package messagecollection

import com.sendbird.android.message.BaseMessage

internal class ParentMessageMatcher(
    private val parentMessage: BaseMessage
) : (BaseMessage) -> Boolean {

    override fun invoke(candidate: BaseMessage): Boolean {
        return candidate.parentMessageId == parentMessage.messageId
    }
}
