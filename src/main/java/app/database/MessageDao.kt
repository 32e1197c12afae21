/*
 * Declares the message-table operations of the local cache, all plain calls that return their
 * results directly rather than through callbacks or suspension. Most are scoped by a channel URL
 * or a BaseChannel. Several take a nullable SendingStatus, and separate calls load or delete the
 * failed and pending messages of one channel or of all channels.
 */
package app.database

import app.channel.BaseChannel
import app.query.MessageListParams
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.SendingStatus
import poll2.Poll
import poll2.PollUpdateEvent
import poll2.PollVoteEvent

/** The local cache's message table. */
internal interface MessageDao {
    fun clear()
    fun count(): Int
    fun countIn(channelUrl: String, status: SendingStatus?): Int
    fun deleteAll(channelUrls: List<String>, status: SendingStatus?): Pair<Int, Long>
    fun deleteAllBefore(channelUrl: String, timestamp: Long): Int
    fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int
    fun deleteAllFailedMessages(channel: BaseChannel): Boolean
    fun deleteFailedMessages(channel: BaseChannel, messages: List<BaseMessage>): List<String>
    /**
     * Takes no channel, so this one call both deletes and loads across every channel.
     */
    fun deleteInvalidAndLoadAllPendingMessages(): List<BaseMessage>
    fun deleteLocalMessages(channelUrl: String, messages: List<BaseMessage>): List<Boolean>
    fun get(channelUrl: String, messageId: Long): BaseMessage?
    fun getCountInChunk(channel: BaseChannel): Int
    fun loadAllFailedMessages(): List<BaseMessage>
    fun loadAllPendingMessages(): List<BaseMessage>
    fun loadAutoResendRegisteredMessages(): List<BaseMessage>
    fun loadFailedMessages(channel: BaseChannel): List<BaseMessage>
    fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage>
    fun loadPendingMessages(channel: BaseChannel): List<BaseMessage>
    fun update(channelUrl: String, message: BaseMessage): Long
    /**
     * The three poll writes return Unit, unlike the other writes, which report an Int, a Long or a
     * Boolean.
     */
    fun updatePollToMessages(channelUrl: String, polls: List<Poll>)
    fun updatePollUpdateEventToMessage(channelUrl: String, pollUpdateEvent: PollUpdateEvent)
    fun updatePollVoteEventToMessage(channelUrl: String, pollVoteEvent: PollVoteEvent)
    fun upsert(channelUrl: String, message: BaseMessage): Long
    /**
     * Returns one Boolean for the whole list, while upsert returns a Long for a single message.
     */
    fun upsertAll(channelUrl: String, messages: List<BaseMessage>): Boolean
    fun vacuum()
}
