/*
 * Groups the messages added, updated and deleted by one cache change under the sync event source
 * that caused it. hasChanges tells whether any of the three lists is non-empty.
 */
package messagecollection

import com.sendbird.android.message.BaseMessage

internal class MessageCacheUpsertResults constructor(
    val collectionEventSource: SyncEventType,
    val addedMessages: List<BaseMessage> = emptyList(),
    val updatedMessages: List<BaseMessage> = emptyList(),
    deletedMessages: List<BaseMessage> = emptyList(),
) {
    var deletedMessages: List<BaseMessage> = deletedMessages

    /**
     * Empty input leaves the list untouched. Otherwise the lists are merged through an ordered
     * set, so equal messages appear once, with existing entries first.
     */
    fun addDeletedMessages(deletedMessages: List<BaseMessage>) {
        if (deletedMessages.isEmpty()) return
        this.deletedMessages = this.deletedMessages.toMutableSet().apply { addAll(deletedMessages) }.toList()
    }

    fun hasChanges(): Boolean {
        return addedMessages.isNotEmpty() || updatedMessages.isNotEmpty() || deletedMessages.isNotEmpty()
    }

    @Override
    override fun toString(): String {
        return "MessageCacheUpsertResults{" +
                "collectionEventSource=" + collectionEventSource +
                ", addedMessages=" + addedMessages +
                ", updatedMessages=" + updatedMessages +
                ", deletedMessages=" + deletedMessages +
                '}'
    }
}
