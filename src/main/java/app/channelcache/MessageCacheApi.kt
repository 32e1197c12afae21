/*
 * Declares what the message cache offers, as signatures only: clearing the database and the memory
 * copy, upserting and loading messages, deleting them by age, id, status or channel, and reading
 * pending, failed and auto-resend messages. It also folds reaction, thread and poll events into
 * cached messages. Most operations take a channel or its URL. Implementations supply all
 * behaviour; callers depend only on these signatures.
 */
package app.channelcache

import app.channel.BaseChannel
import app.query.MessageListParams
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.ThreadInfoUpdateEvent
import poll2.Poll
import poll2.PollUpdateEvent
import poll2.PollVoteEvent

/**
 * The local message cache: sent messages in the database, pending and failed ones also in memory.
 */
internal interface MessageCacheApi {
    fun refreshDbSize(): Boolean
    fun clearDb(): Boolean
    fun clearMemoryCache()
    /**
     * Pairs a Boolean with a list of MessageUpsertResult, so a caller gets both from one call.
     */
    fun upsertMessages(channel: BaseChannel, messages: List<BaseMessage>): Pair<Boolean, List<MessageUpsertResult>>
    fun loadMessage(channelUrl: String, messageId: Long): BaseMessage?
    fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage>
    fun deleteMessagesBefore(channelUrl: String, messageOffset: Long): Int
    fun deleteLocalMessage(message: BaseMessage)
    fun deleteFailedMessages(channel: BaseChannel, failedMessages: List<BaseMessage>): List<String>
    fun deleteAllFailedMessages(channel: BaseChannel)
    fun deleteMessagesByIds(channelUrl: String, messageIds: List<Long>): Int
    fun loadPendingMessages(channel: BaseChannel): List<BaseMessage>
    fun loadFailedMessages(channel: BaseChannel): List<BaseMessage>
    fun loadAutoResendRegisteredMessages(): List<BaseMessage>
    /**
     * statusFilter defaults to null, so callers may omit it; the result pairs an Int with a Long.
     */
    fun deleteMessagesOfChannels(channelUrls: List<String>, statusFilter: SendingStatus? = null): Pair<Int, Long>
    fun getCountInChunk(channel: BaseChannel): Int
    fun getPendingMessage(channelUrl: String, requestId: String): BaseMessage?
    fun getMessageCount(channelUrl: String, sendingStatus: SendingStatus? = null): Int
    fun loadAllLocalMessages()
    fun loadAllPendingMessages(): List<BaseMessage>
    fun cancelAutoResendMessages(autoResendMessages: List<BaseMessage>): List<MessageUpsertResult>
    fun updateReaction(channelUrl: String, event: ReactionEvent): BaseMessage?
    fun updateThreadInfo(channelUrl: String, event: ThreadInfoUpdateEvent): BaseMessage?
    fun updateMessagesWithPolls(channelUrl: String, polls: List<Poll>)
    fun updatePollUpdateEventToMessage(channelUrl: String, pollUpdateEvent: PollUpdateEvent)
    fun updatePollVoteEventToMessage(channelUrl: String, pollVoteEvent: PollVoteEvent)
}
