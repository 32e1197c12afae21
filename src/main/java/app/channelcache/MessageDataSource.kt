/*
 * Keeps messages cached in two layers: a database reached through the MessageDao from
 * db.messageDao, and in-memory lists of pending and failed messages grouped by channel url. Write
 * paths such as upsertMessages and cancelAutoResendMessages write to the database first and then
 * to the memory lists. updateMemoryCache moves each message between the pending and failed lists
 * by requestId and reports which sending-status change took place. Both in-memory maps are read
 * and changed only while lock is held, and the private helpers that touch them expect the caller
 * to hold it already. loadAllLocalMessages fills the memory lists from the database.
 */
package app.channelcache

import app.channel.BaseChannel
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.ReactionEvent
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.ThreadInfoUpdateEvent
import app.database.MessageDao
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import logging.Logger
import chat.main.ChatSession
import poll2.Poll
import poll2.PollUpdateEvent
import poll2.PollVoteEvent
import app.query.MessageListParams

internal class MessageDataSource(override val context: ChatSession, override val db: CacheDatabase) :
    BaseDataSource(context, db), MessageCacheApi {
    /**
     * A getter, so db.messageDao is read again on every access and may be null.
     */
    override val dao: MessageDao? get() = db.messageDao

    /**
     * Maps a channel url to its pending messages in the order they were added; only messages whose
     * sendingStatus was PENDING when added go here.
     */
    private val pendingMessages = mutableMapOf<String, MutableList<BaseMessage>>()
    /**
     * Maps a channel url to its failed messages in the order they were added, filled by
     * addToMemoryCache and loadAllLocalMessages.
     */
    private val failedMessages = mutableMapOf<String, MutableList<BaseMessage>>()
    /**
     * Guards both maps; it is reentrant, so updateMemoryCache can hold it while
     * cancelAutoResendMessages and upsertMessages reach it.
     */
    private val lock = ReentrantLock()

    /**
     * Read from the session on every access rather than stored, so a logout is seen at once.
     */
    private val isLoggedOut: Boolean
        get() = context.isLoggedOut

    override fun refreshDbSize() = f(false, false) { dao ->
        try {
            dao.vacuum()
            true
        } catch (e: Throwable) {
            Logger.dev(e)
            false
        }
    }

    override fun clearDb(): Boolean {
        Logger.dev(">> MessageDataSource::clearDb()")
        return f(true, true) { dao ->
            dao.clear()
            true
        }
    }

    override fun clearMemoryCache() {
        Logger.dev(">> MessageDataSource::clearMemoryCache()")
        lock.withLock {
            // Empties both maps completely; the database is not touched here.
            failedMessages.clear()
            pendingMessages.clear()
        }
    }

    override fun upsertMessages(
        channel: BaseChannel,
        messages: List<BaseMessage>
    ): Pair<Boolean, List<MessageUpsertResult>> {
        Logger.dev(">> MessageDataSource::upsertMessages(), isMessageCacheSupported: ${channel.isMessageCacheSupported}")
        // The database write runs before the memory update, and the memory update happens even
        // when the database write yields false, for example while logged out or when the channel
        // does not support message caching.
        val isUpserted = upsertDbCache(channel, messages)
        // Only results whose type is not NOTHING come back, so the list can be shorter than
        // messages.
        val result = upsertMemoryCache(messages)
        return isUpserted to result
    }

    override fun loadMessage(channelUrl: String, messageId: Long): BaseMessage? {
        Logger.dev(">> MessageDataSource::BaseMessage(), channelUrl: $channelUrl, messageId = $messageId")
        return c(null) { dao ->
            dao.get(channelUrl, messageId)
        }
    }

    override fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage> {
        Logger.dev(">> MessageDataSource::loadMessages(). ts: $ts, channel: ${channel.url}, params: $params")
        return c(emptyList()) { dao ->
            dao.loadMessages(ts, channel, params)
        }
    }

    override fun deleteMessagesBefore(channelUrl: String, messageOffset: Long): Int {
        Logger.dev(">> MessageDataSource::deleteAllBefore(), messageOffset = $messageOffset")
        return f(0, false) { dao ->
            dao.deleteAllBefore(channelUrl, messageOffset)
        }
    }

    override fun deleteLocalMessage(message: BaseMessage) {
        Logger.dev(">> MessageDataSource::cancelMessage(), requestId = ${message.requestId}")
        // db cache
        f(emptyList(), false) { dao ->
            dao.deleteLocalMessages(message.channelUrl, listOf(message))
        }

        // memory cache
        lock.withLock {
            // The return value is dropped; the call is made for its side effect of removing the
            // message by requestId from the pending list or, failing that, from the failed list of
            // its channel.
            findPendingMessage(message)
        }
    }

    override fun deleteFailedMessages(channel: BaseChannel, failedMessages: List<BaseMessage>): List<String> {
        Logger.dev(">> MessageDataSource::removeFailedMessages() channel: ${channel.url}, failed messages size: ${failedMessages.size}")
        // db cache
        f(emptyList(), false) { dao ->
            dao.deleteFailedMessages(channel, failedMessages)
        }

        // memory cache
        lock.withLock {
            // Here failedMessages is the parameter, which shadows the field, so the given list is
            // iterated while findFailedMessage removes from the field map; only messages actually
            // found in memory add their requestId to the result.
            return failedMessages.mapNotNull { message ->
                findFailedMessage(message)?.requestId
            }
        }
    }

    override fun deleteAllFailedMessages(channel: BaseChannel) {
        Logger.dev(">> MessageDataSource::removeAllFailedMessages()")
        // db cache
        f(false, false) { dao ->
            dao.deleteAllFailedMessages(channel)
        }

        // memory cache
        lock.withLock {
            // Drops the channel's whole failed list; its pending list stays.
            failedMessages.remove(channel.url)
        }
    }

    override fun deleteMessagesByIds(channelUrl: String, messageIds: List<Long>): Int {
        Logger.dev(">> MessageDataSource::deleteAllByIds(). ids: ${messageIds.size}")
        // db cache
        return f(0, false) { dao ->
            dao.deleteAllByIds(channelUrl, messageIds)
        }
    }

    override fun loadPendingMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.dev(">> MessageDataSource::loadPendingMessages(). channel: ${channel.url}")
        // The memory lists are not cleared by this check; they are only hidden while the session
        // is logged out.
        if (isLoggedOut) return emptyList()
        lock.withLock {
            // toList returns a copy, so the caller can iterate it after the lock is released
            // without seeing later changes.
            return pendingMessages[channel.url]?.toList() ?: emptyList()
        }
    }

    override fun loadFailedMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.dev(">> MessageDataSource::loadFailedMessages() channel: ${channel.url}")
        if (isLoggedOut) return emptyList()
        lock.withLock {
            return failedMessages[channel.url]?.toList() ?: emptyList()
        }
    }

    override fun loadAutoResendRegisteredMessages(): List<BaseMessage> {
        Logger.dev(">> MessageDataSource::loadAutoResendRegisteredMessages()")
        return c(emptyList()) { dao ->
            dao.loadAutoResendRegisteredMessages()
        }
    }

    override fun deleteMessagesOfChannels(
        channelUrls: List<String>,
        sendingStatus: SendingStatus?
    ): Pair<Int, Long> {
        Logger.dev(">> MessageDataSource::deleteMessagesOfChannels(): ${channelUrls.size}, sendingStatus: $sendingStatus")

        // memory cache
        clearMemoryCache(channelUrls)

        // db cache
        return f(0 to 0L, false) { dao ->
            dao.deleteAll(channelUrls, sendingStatus)
        }
    }

    override fun getCountInChunk(channel: BaseChannel): Int {
        Logger.dev(">> MessageDataSource::getCount(), channelUrl=${channel.url}, chunk={groupChannel.messageChunk}")
        return c(0) { dao ->
            dao.getCountInChunk(channel)
        }
    }

    override fun getPendingMessage(channelUrl: String, requestId: String): BaseMessage? {
        Logger.dev(">> MessageDataSource::getPendingMessage(). channelUrl: $channelUrl, requestId: $requestId")
        lock.withLock {
            // Returns the first match without removing it, unlike findPendingMessage.
            return pendingMessages[channelUrl]?.find { pendingMessage ->
                pendingMessage.requestId == requestId
            }
        }
    }

    override fun getMessageCount(channelUrl: String, sendingStatus: SendingStatus?): Int {
        val count = c(0) { dao ->
            dao.countIn(channelUrl, sendingStatus)
        }
        Logger.dev(">> MessageDataSource::getMessageCount(). channelUrl: $channelUrl, sendingStatus: $sendingStatus, count: $count")
        return count
    }

    override fun loadAllLocalMessages() {
        Logger.dev(">> MessageDataSource::loadAllLocalMessages()")
        // Pending messages are loaded through a dao call whose name says invalid rows are deleted
        // first; each message is appended to any list already present for its channel, taking the
        // lock once per message.
        c(null) { dao ->
            dao.deleteInvalidAndLoadAllPendingMessages().forEach { message ->
                lock.withLock { pendingMessages.getOrPut(message.channelUrl) { mutableListOf() } += message }
            }
            // Failed messages are appended the same way, so the order within each channel follows
            // the order the dao returns.
            dao.loadAllFailedMessages().forEach { message ->
                lock.withLock { failedMessages.getOrPut(message.channelUrl) { mutableListOf() } += message }
            }
            Logger.dev("load all local messages finished()")
            null
        }
    }

    override fun loadAllPendingMessages(): List<BaseMessage> {
        Logger.dev(">> MessageDataSource::loadAllPendingMessages()")
        if (isLoggedOut) return emptyList()
        lock.withLock {
            return pendingMessages.values.flatten()
        }
    }

    override fun cancelAutoResendMessages(autoResendMessages: List<BaseMessage>): List<MessageUpsertResult> {
        Logger.dev(">> messages size: ${autoResendMessages.size}")

        // A local list that shadows the field of the same name; it holds only the clones.
        val failedMessages = mutableListOf<BaseMessage>()
        autoResendMessages.forEach { message ->
            val clonedMessage = BaseMessage.clone(message) ?: return@forEach
            // The clone, not the original, is changed, so the caller's message objects keep their
            // status.
            failedMessages += clonedMessage.apply {
                sendingStatus = SendingStatus.FAILED
                isAutoResendRegistered = false
            }
        }

        // Grouped so that upsertAll runs once per channel url.
        val messagesPerChannel = failedMessages.groupBy {
            it.channelUrl
        }
        f(true, false) { dao ->
            messagesPerChannel.forEach { (channelUrl, messages) ->
                dao.upsertAll(channelUrl, messages)
            }
        }

        // memory cache
        return updateMemoryCache(failedMessages)
    }

    private fun upsertDbCache(channel: BaseChannel, messages: List<BaseMessage>): Boolean {
        Logger.dev(">> MessageDataSource::upsertDbCache(), isMessageCacheSupported: ${channel.isMessageCacheSupported}")
        // Idiom for an early exit: when logged out the method returns false and never reaches the
        // dao.
        isLoggedOut && return false
        // Only channels that support message caching reach upsertAll; the others fall through to
        // return false.
        channel.isMessageCacheSupported && return c(false) { dao ->
            dao.upsertAll(channel.url, messages)
        }
        return false
    }

    override fun updateReaction(channelUrl: String, event: ReactionEvent): BaseMessage? {
        Logger.dev(">> MessageDataSource::updateReaction()")
        // The message is written back only when applyReactionEvent returns true; a missing message
        // or an event that was not applied gives null.
        return c(null) { dao ->
            dao.get(channelUrl, event.messageId)
                ?.takeIf { message -> message.applyReactionEvent(event) }
                ?.also { message ->
                    dao.upsert(channelUrl, message)
                }
        }
    }

    override fun updateThreadInfo(
        channelUrl: String,
        event: ThreadInfoUpdateEvent
    ): BaseMessage? {
        Logger.dev(">> MessageDataSource::updateThreadInfo()")
        // Same pattern as updateReaction, keyed by targetMessageId and written back only when
        // applyThreadInfoUpdateEvent returns true.
        return c(null) { dao ->
            dao.get(channelUrl, event.targetMessageId)
                ?.takeIf { message -> message.applyThreadInfoUpdateEvent(event) }
                ?.also { message ->
                    dao.upsert(channelUrl, message)
                }
        }
    }

    override fun updateMessagesWithPolls(channelUrl: String, polls: List<Poll>) {
        Logger.dev(">> MessageDataSource::updatePollToMessage(). channelUrl: $channelUrl, polls: $polls")
        c(null) { dao ->
            dao.updatePollToMessages(channelUrl, polls)
        }
    }

    override fun updatePollUpdateEventToMessage(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        Logger.dev(">> MessageDataSource::updatePollUpdateEventToMessage(). channelUrl: $channelUrl, pollUpdateEvent: $pollUpdateEvent")
        c(null) { dao ->
            dao.updatePollUpdateEventToMessage(channelUrl, pollUpdateEvent)
        }
    }

    override fun updatePollVoteEventToMessage(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        Logger.dev(">> MessageDataSource::updatePollVoteEventToMessage(). channelUrl: $channelUrl, pollVoteEvent: $pollVoteEvent")
        c(null) { dao ->
            dao.updatePollVoteEventToMessage(channelUrl, pollVoteEvent)
        }
    }

    private fun clearMemoryCache(channelUrls: List<String>) {
        Logger.dev(">> MessageDataSource::clearMemoryCache(), channels: ${channelUrls.size}")
        lock.withLock {
            // Both lists of each listed channel are removed; urls with no entry are ignored.
            channelUrls.forEach { channelUrl ->
                pendingMessages.remove(channelUrl)
                failedMessages.remove(channelUrl)
            }
        }
    }

    /**
     * The caller must hold lock. Despite the name, this removes the match: it looks in the pending
     * list of the message's channel first and, only when nothing matches there, removes it from
     * the failed list instead.
     */
    private fun findPendingMessage(message: BaseMessage): BaseMessage? {
        return pendingMessages[message.channelUrl]?.removeFirstByRequestId(message.requestId)
            ?: findFailedMessage(message)
    }

    private fun findFailedMessage(message: BaseMessage): BaseMessage? {
        return failedMessages[message.channelUrl]?.removeFirstByRequestId(message.requestId)
    }

    /**
     * Removes only the first message whose requestId equals the given one, through the iterator so
     * the list can change while it is being walked; a null requestId matches a message whose
     * requestId is also null.
     */
    private fun MutableList<BaseMessage>.removeFirstByRequestId(requestId: String?): BaseMessage? {
        val it = iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (next.requestId == requestId) {
                it.remove()
                return next
            }
        }
        return null
    }

    // Updates the memory cache and keeps only the results that changed something.
    private fun upsertMemoryCache(messages: List<BaseMessage>): List<MessageUpsertResult> {
        return updateMemoryCache(messages).filter { result ->
            result.type != MessageUpsertResult.UpsertType.NOTHING
        }
    }

    /**
     * The caller may or may not hold lock; it is taken here and is reentrant. Each target is first
     * removed from memory by requestId and then added back to the list for its new status, so the
     * result pairs the old copy with the new one.
     */
    private fun updateMemoryCache(messages: List<BaseMessage>): List<MessageUpsertResult> {
        Logger.dev(">> MessageDataSource::updateMemoryCache messages size: ${messages.size}")
        lock.withLock {
            return messages.map { target ->
                fun getUpdate(message: BaseMessage): MessageUpsertResult {
                    // Removing the old copy before adding the new one keeps one entry per
                    // requestId. A PENDING message updated again as PENDING is replaced and moves
                    // to the end of the list, with type NOTHING.
                    val beforeMessage = findPendingMessage(message)

                    // memory cache
                    addToMemoryCache(message)

                    return MessageUpsertResult(
                        beforeMessage,
                        message,
                        when (beforeMessage?.sendingStatus) {
                            /**
                             * SendingStatus.PENDING
                             */
                            SendingStatus.PENDING -> when (message.sendingStatus) {
                                // message was sent
                                SendingStatus.SUCCEEDED -> MessageUpsertResult.UpsertType.PENDING_TO_SUCCEEDED
                                // message was failed
                                SendingStatus.FAILED -> MessageUpsertResult.UpsertType.PENDING_TO_FAILED
                                else -> MessageUpsertResult.UpsertType.NOTHING
                            }

                            /**
                             * SendingStatus.FAILED
                             */
                            SendingStatus.FAILED -> when (message.sendingStatus) {
                                // message was re-sent
                                SendingStatus.PENDING -> MessageUpsertResult.UpsertType.FAILED_TO_PENDING
                                // message was sent
                                SendingStatus.SUCCEEDED -> MessageUpsertResult.UpsertType.FAILED_TO_SUCCEEDED
                                else -> MessageUpsertResult.UpsertType.NOTHING
                            }

                            /**
                             * other SendingStatus
                             */
                            else -> when {
                                // message was first created
                                beforeMessage == null && message.sendingStatus == SendingStatus.PENDING -> {
                                    // Only a message with no earlier copy in memory that arrives
                                    // as PENDING counts as created; one that arrives as FAILED or
                                    // SUCCEEDED with no earlier copy yields NOTHING.
                                    MessageUpsertResult.UpsertType.PENDING_CREATED
                                }

                                else -> MessageUpsertResult.UpsertType.NOTHING
                            }
                        }
                    )
                }

                getUpdate(target)
            }
        }
    }

    /**
     * The caller must hold lock. Each message lands in at most one of the two maps, decided by its
     * sendingStatus at this moment.
     */
    private fun addToMemoryCache(message: BaseMessage) {
        when (message.sendingStatus) {
            SendingStatus.PENDING -> {
                pendingMessages.getOrPut(message.channelUrl) { mutableListOf() } += message
            }

            SendingStatus.FAILED -> {
                failedMessages.getOrPut(message.channelUrl) { mutableListOf() } += message
            }

            else -> {}
        }
    }
}
