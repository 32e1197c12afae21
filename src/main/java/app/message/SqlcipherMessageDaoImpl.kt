/*
 * Stores chat messages in an encrypted SQLite table and reads them back, acting as the message DAO
 * on top of SqlCipherTableDao. Every row keeps the whole message as a serialized blob, plus
 * indexed columns such as channel URL, ids, timestamps, sending status, type and sender, which
 * exist for filtering. Reads put together a SQLiteQueryBuilder from buildStatusQuery, then
 * applyFilter or extra where clauses, and pass it to queryMessages, which turns each row back into
 * a message. Writes go through upsert, which first drops any unsent copy that has the same request
 * id, then inserts the row or falls back to a guarded update. Writes that touch many rows run
 * inside writer.cipherTransaction, so their deletes and upserts land together.
 */
package app.message

import android.content.ContentValues
import android.database.Cursor

import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.ReplyType
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage

import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.MessageFilter
import app.channel.ChannelDispatch.eitherGroupOrFeed

import app.channelcache.ChannelValuesWriter
import app.channelcache.MessageChunkUpdater
import app.channelcache.TIME_TO_KEEP_AUTO_RESEND
import app.channelcache.cipherTransaction

import app.database.MessageDao
import app.database.SqlCipherTableDao

import app.schema.MessageColumns

import logging.LogCategory
import logging.Logger

import app.query.MessageListParams

import poll2.Poll
import poll2.PollUpdateEvent
import poll2.PollVoteEvent

import android.database.sqlite.SQLiteConstraintException
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteQueryBuilder

/**
 * Queries run on reader and writes on writer. The typed helpers (query, delete, insertOrThrow,
 * update) come from SqlCipherTableDao.
 */
class SqlcipherMessageDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) :
    SqlCipherTableDao<BaseMessage>(writer, reader),
    MessageDao {

    override val tableName: String
        get() = "sendbird_message_table"

    /**
     * The branch is picked by comparing BaseMessage::class with the listed classes, not by looking
     * at the row. The message branch rebuilds the message from the serialized_data blob alone.
     */
    override fun cursorToEntity(cursor: Cursor): BaseMessage? {
        val serializedData = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
        return when (BaseMessage::class) {
            UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> BaseMessage.buildFromSerializedData(serializedData)
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> run {
                val baseChannel = BaseChannel.buildFromSerializedData(serializedData) ?: return@run null
                // A channel row keeps its synced message range in separate columns. A value of 0
                // or less in synced_range_oldest means no range was stored, so the channel is left
                // as deserialized.
                val syncedRangeOldest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                if (syncedRangeOldest > 0) {
                    val syncedRangeLatest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                    val syncedRangePrevDone = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                    eitherGroupOrFeed(baseChannel, MessageChunkUpdater(syncedRangeOldest, syncedRangeLatest, syncedRangePrevDone))
                }
                // The safe cast gives null when the rebuilt object is not a BaseMessage.
                baseChannel as? BaseMessage
            }
            else -> null
        }
    }

    /**
     * Turns a message into column values for insert or update. The indexed columns repeat fields
     * that are also inside serialized_data, so queries can filter without deserializing.
     */
    override fun toContentValues(content: BaseMessage): ContentValues {
        val values = ContentValues()
        when (BaseMessage::class) {
            UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
                values.put("channel_url", content.channelUrl)
                values.put("channel_type", content.channelType.value)
                values.put("message_id", content.messageId)
                values.put("request_id", content.requestId)
                values.put("created_at", content.createdAt)
                values.put("updated_at", content.updatedAt)
                values.put("sending_status", content.sendingStatus.value)
                values.put("custom_type", content.customType)
                // A message without a sender is stored as an empty string, never as null, so the
                // sender IN filter cannot match it.
                values.put("sender_user_id", content.sender?.userId ?: "")
                // The type column takes the same MessageFilter values that applyFilter compares
                // against. Any other subclass gets an empty string, so it only shows up under
                // MessageFilter.ALL.
                val messageType = when (content) {
                    is UserMessage -> MessageFilter.USER.value
                    is FileMessage -> MessageFilter.FILE.value
                    is AdminMessage -> MessageFilter.ADMIN.value
                    else -> ""
                }
                values.put("message_type", messageType)
                values.put("parent_message_id", content.parentMessageId)
                values.put("is_reply_to_channel", content.isReplyToChannel)
                // Only user messages can carry a poll. Every other row, and a user message without
                // a poll, stores poll id 0.
                if (content is UserMessage) {
                    values.put("poll_id", if (content.poll != null) content.poll!!.id else 0L)
                } else {
                    values.put("poll_id", 0)
                }
                values.put("serialized_data", content.serialize())
                values.put("auto_resend_registered", content.isAutoResendRegistered)
            }
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                // For channel content, ChannelValuesWriter fills in the channel-specific columns,
                // and then the blob and the channel type are added.
                eitherGroupOrFeed(content as BaseChannel, ChannelValuesWriter(values))
                values.put("serialized_data", content.serialize())
                values.put("channel_type", content.channelType.value)
            }
        }
        return values
    }

    /**
     * Each clause starts with " AND ", so the builder must already hold a where condition.
     * buildChannelQuery makes sure of that by calling buildStatusQuery first.
     */
    private fun applyFilter(params: MessageListParams, builder: SQLiteQueryBuilder): SQLiteQueryBuilder {
        val messageType = params.messageTypeFilter
        if (messageType != MessageFilter.ALL) {
            builder.appendWhere(" AND ")
            builder.appendWhere("message_type = ")
            builder.appendWhereEscapeString(messageType.value)
        }

        val senderUserIds = params.senderUserIds
        // A null list means any sender. A non-null list limits rows to the given ids, rendered by
        // toQueryString.
        if (senderUserIds != null) {
            builder.appendWhere(" AND ")
            builder.appendWhere("sender_user_id IS NOT NULL AND sender_user_id IN ${toQueryString(senderUserIds)}")
        }

        val customTypes = params.refinedCustomTypes
        // The custom type filter is left out when the list is empty or contains "*", and both
        // cases mean all types.
        if (customTypes.isNotEmpty() && !customTypes.contains("*")) {
            builder.appendWhere(" AND ")
            builder.appendWhere("custom_type IS NOT NULL AND custom_type IN ${toQueryString(customTypes.toList())}")
        }

        when (params.replyType) {
            // NONE keeps only top-level messages, which are rows with parent_message_id 0 or
            // below.
            ReplyType.NONE -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("parent_message_id <= 0")
            }
            // ONLY_REPLY_TO_CHANNEL keeps top-level messages as well as replies flagged to show in
            // the channel. The brackets keep the OR from escaping the clauses joined by AND.
            ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                builder.appendWhere(" AND ")
                builder.appendWhere("(")
                builder.appendWhere("parent_message_id <= 0")
                builder.appendWhere(" OR ")
                builder.appendWhere("is_reply_to_channel = 1")
                builder.appendWhere(")")
            }
            else -> {
            }
        }

        return builder
    }

    /**
     * Starts every status-based query. The status and URL are escaped into the where text, and a
     * null channelUrl searches across all channels.
     */
    private fun buildStatusQuery(channelUrl: String?, sendingStatus: SendingStatus): SQLiteQueryBuilder {
        val builder = SQLiteQueryBuilder()
        builder.tables = "sendbird_message_table"
        builder.appendWhere("sending_status = ")
        builder.appendWhereEscapeString(sendingStatus.value)
        if (channelUrl != null) {
            builder.appendWhere(" AND ")
            builder.appendWhere("channel_url = ")
            builder.appendWhereEscapeString(channelUrl)
        }

        return builder
    }

    /**
     * Channel listings only ever show messages that were sent successfully. The filters from
     * params are added on top.
     */
    private fun buildChannelQuery(channel: BaseChannel, params: MessageListParams): SQLiteQueryBuilder {
        return applyFilter(params, buildStatusQuery(channel.url, SendingStatus.SUCCEEDED))
    }

    override fun clear() {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::clear()")
        delete(tableName, null, null)
    }

    override fun count(): Int {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::count()")
        val cursor = query("sendbird_message_table", null, null, null, null, null)
        // Counts rows by walking a full-table cursor. A null cursor counts as 0.
        return cursor?.run { use { it.count } } ?: 0
    }

    override fun countIn(channelUrl: String, status: SendingStatus?): Int {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::count(). channelUrl: $channelUrl, sendingStatus: $status")

        // A null status counts every row in the channel, whatever its status.
        val (whereString, whereArgs) = if (status == null) {
            Pair("channel_url = ?", arrayOf(channelUrl))
        } else {
            Pair("channel_url = ? AND sending_status = ?", arrayOf(channelUrl, status.value))
        }

        val cursor = query("sendbird_message_table", null, whereString, whereArgs, null, null)
        return cursor?.run {
            use {
                it.count.apply {
                    Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::count(). count: $this")
                }
            }
        } ?: 0
    }

    /**
     * Returns (rows deleted, total bytes of their serialized blobs). The byte total is only
     * computed when a status is given, so a delete by channel alone reports 0 bytes.
     */
    private fun deleteAllInChannel(channelUrl: String, sendingStatus: SendingStatus?): Pair<Int, Long> {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::deleteAll(), channelUrl=$channelUrl, sendingStatus: $sendingStatus")
        var deletedSize = 0L
        val (whereString, whereArgs) = if (sendingStatus != null) {
            val builder = buildStatusQuery(channelUrl, sendingStatus)
            // The blobs have to be read before the delete runs, because the rows are gone once it
            // finishes.
            val cursor = builder.query(
                reader,
                MessageColumns.MESSAGE_COLUMNS_SERIALIZE,
                null,
                null,
                null,
                null,
                null
            )
            // sum the serialized sizes of the rows about to be deleted
            cursor?.use { c ->
                if (!c.isAfterLast) c.moveToFirst()
                // An empty cursor already reports isAfterLast, so nothing gets summed. Otherwise
                // moveToFirst sets up the walk.
                while (!c.isAfterLast) {
                    deletedSize += c.getBlob(c.getColumnIndexOrThrow("serialized_data")).size
                    c.moveToNext()
                }
            }

            Pair("channel_url = ? AND sending_status = ?", arrayOf(channelUrl, sendingStatus.value))
        } else {
            Pair("channel_url = ?", arrayOf(channelUrl))
        }


        val deletedRowSize = super.delete(tableName, whereString, whereArgs)
        return Pair(deletedRowSize, deletedSize)
    }

    /**
     * Adds up the per-channel results in one transaction. For example, channels that delete (3
     * rows, 1200 bytes) and (2 rows, 800 bytes) return (5, 2000). An empty list returns (0, 0).
     */
    override fun deleteAll(channelUrls: List<String>, sendingStatus: SendingStatus?): Pair<Int, Long> {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::deleteAll(), channelUrl size=${channelUrls.size}, sendingStatus=$sendingStatus")
        return writer.cipherTransaction {
            var deletedRowSize = 0
            var deletedSize = 0L

            channelUrls.forEach { channelUrl ->
                val result = deleteAllInChannel(channelUrl, sendingStatus)
                deletedRowSize += result.first
                deletedSize += result.second
            }

            Pair(deletedRowSize, deletedSize)
        }
    }

    /**
     * The bound is inclusive: a message created exactly at ts is deleted as well.
     */
    override fun deleteAllBefore(channelUrl: String, ts: Long): Int {
        Logger.devt(LogCategory.DB, "deleteAllBefore in channel: $channelUrl, ts: $ts")

        return super.delete(
            tableName,
            "channel_url = ? AND created_at <= ?",
            arrayOf(channelUrl, ts.toString())
        ).apply {
            Logger.devt(LogCategory.DB, "deleteAllBefore(). affectedRows: $this")
        }
    }

    /**
     * Deletes one id at a time and sums the affected rows. A repeated id counts once, since its
     * second delete affects 0 rows.
     */
    override fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::deleteAllByIds(), url: $channelUrl, size=${messageIds.size}")
        if (messageIds.isEmpty()) return 0

        return writer.cipherTransaction {
            var deletedSize = 0
            messageIds.forEach { messageId ->
                val affectedRowCount = super.delete(
                    tableName,
                    "channel_url = ? AND message_id = ?",
                    arrayOf(channelUrl, messageId.toString())
                )
                Logger.devt(LogCategory.DB, "deleteAllByIds(). [$messageId] affectedRows : $affectedRowCount")
                deletedSize += affectedRowCount
            }
            deletedSize
        }
    }

    /**
     * Only acts when the message in memory is already FAILED. The row is matched by request_id,
     * because a failed message may have no server message id.
     */
    private fun deleteFailedMessage(channel: BaseChannel, message: BaseMessage): Boolean {
        Logger.devt(LogCategory.DB, "deleteFailedMessage in channel: ${channel.url}, messageId: ${message.messageId}, requestId: ${message.requestId}")

        return if (message.sendingStatus == SendingStatus.FAILED) {
            super.delete(
                "sendbird_message_table",
                "channel_url = ? AND request_id = ? AND sending_status = ?",
                arrayOf(channel.url, message.requestId, SendingStatus.FAILED.value)
            ) >= 1
        } else false
    }

    /**
     * Returns true when at least one failed row was removed from the channel.
     */
    override fun deleteAllFailedMessages(channel: BaseChannel): Boolean {
        Logger.devt(LogCategory.DB, "deleteAllFailedMessages in channel: ${channel.url}")
        return super.delete(
            "sendbird_message_table",
            "channel_url = ? AND sending_status = ?",
            arrayOf(channel.url, SendingStatus.FAILED.value)
        ) >= 1
    }

    /**
     * Returns the request ids of the messages whose failed rows were actually removed. Messages
     * that were not FAILED, or had no matching row, are left out.
     */
    override fun deleteFailedMessages(channel: BaseChannel, messages: List<BaseMessage>): List<String> {
        Logger.devt(LogCategory.DB, "deleteFailedMessages in channel: ${channel.url}, messages: ${messages.size}")
        return writer.cipherTransaction {
            messages.filter {
                deleteFailedMessage(channel, it)
            }.map {
                it.requestId
            }
        }
    }

    /**
     * Removes every row with this request id that is not SUCCEEDED, such as pending or failed
     * copies. upsert uses it to replace a local copy with the confirmed one.
     */
    private fun deleteUnsentMessage(channelUrl: String, message: BaseMessage): Boolean {
        return super.delete(
            "sendbird_message_table",
            "channel_url = ? AND request_id = ? AND NOT sending_status = ?",
            arrayOf(channelUrl, message.requestId, SendingStatus.SUCCEEDED.value)
        ) >= 1
    }

    /**
     * Runs at load time over all pending messages. Each is either marked failed or kept pending,
     * and the pending set is then queried again so the result reflects the rewrites.
     */
    override fun deleteInvalidAndLoadAllPendingMessages(): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "deleteInvalidAndLoadAllPendingMessages")
        return writer.cipherTransaction {
            val pendingMessages = loadAllPendingMessages()
            val earliestCreationTimestamp = System.currentTimeMillis() - TIME_TO_KEEP_AUTO_RESEND
            // pending messages that are not registered for auto-resend, or are too old, are stored as failed
            pendingMessages.forEach { message ->
                if (!message.isAutoResendRegistered) {
                    // A pending message that is not registered for auto-resend becomes a FAILED
                    // clone with error code 800180. Because upsert removes the unsent row with the
                    // same request id first, the pending row is replaced rather than duplicated.
                    BaseMessage.clone(message)?.run {
                        sendingStatus = SendingStatus.FAILED
                        _errorCode = 800180
                        upsert(message.channelUrl, this)
                    }
                } else if (message.createdAt < earliestCreationTimestamp) {
                    // A registered message created more than TIME_TO_KEEP_AUTO_RESEND before now
                    // fails too, and is taken off auto-resend. A message created after the cutoff
                    // stays pending.
                    BaseMessage.clone(message)?.run {
                        sendingStatus = SendingStatus.FAILED
                        isAutoResendRegistered = false
                        upsert(message.channelUrl, this)
                    }
                }
            }
            // Messages whose clone failed stay pending, because nothing was written for them.
            loadAllPendingMessages()
        }
    }

    /**
     * Returns one Boolean for each input message, in input order, telling whether an unsent row
     * was removed. A succeeded row is never removed here.
     */
    override fun deleteLocalMessages(channelUrl: String, messages: List<BaseMessage>): List<Boolean> {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::deleteLocalMessages()")
        return writer.cipherTransaction {
            messages.map {
                deleteUnsentMessage(channelUrl, it)
            }
        }
    }

    /**
     * Returns the first row for the channel and message id. It returns null when the cursor is
     * null or empty.
     */
    override fun get(channelUrl: String, messageId: Long): BaseMessage? {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::getMessage()")
        val selection = "channel_url = ? AND message_id = ?"
        val arguments = arrayOf(channelUrl, messageId.toString())
        val cursor = query("sendbird_message_table", MessageColumns.MESSAGE_COLUMNS_SERIALIZE, selection, arguments, null)
        return cursor?.run {
            use { cursor ->
                if (cursor.isAfterLast) null
                else {
                    cursor.moveToFirst()
                    cursorToEntity(cursor)
                }
            }
        }
    }

    /**
     * Counts every row in the channel, whatever its status, whose created_at lies within the
     * chunk's oldestTs..latestTs range, both ends included. A channel with no chunk counts 0.
     */
    override fun getCountInChunk(channel: BaseChannel): Int {
        val messageChunk = eitherGroupOrFeed(channel) { it.messageChunk }
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::getChunkMessageCount(${channel.url}). chunk=$messageChunk")
        if (messageChunk == null) return 0

        val cursor = query(
            "sendbird_message_table", null,
            "channel_url = ? AND created_at >= ? AND created_at <= ?",
            arrayOf(channel.url, messageChunk.oldestTs.toString(), messageChunk.latestTs.toString()),
            null,
            null
        )

        return cursor?.run {
            use {
                it.count.apply {
                    Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::getChunkMessageCount(). count: $this")
                }
            }
        } ?: 0
    }

    /**
     * A negative limit leaves out the LIMIT clause. Rows that cannot be rebuilt are skipped, so
     * the list may be shorter than the limit.
     */
    private fun queryMessages(builder: SQLiteQueryBuilder, orderBy: String?, limit: Int): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadMessage(), query builder: $builder, order: $orderBy, limit: $limit")

        val messages: MutableList<BaseMessage> = mutableListOf()

        val cursor = builder.query(reader, MessageColumns.MESSAGE_COLUMNS_SERIALIZE, null, null, null, null, orderBy, if (limit >= 0) limit.toString() else null)
        cursor?.use {
            if (!it.isAfterLast) it.moveToFirst()
            while (!it.isAfterLast) {
                cursorToEntity(it)?.run {
                    messages.add(this)
                }
                it.moveToNext()
            }
        }

        Logger.devt(LogCategory.DB, "++ total fetched message size=${messages.size}")
        return messages
    }

    override fun loadAllFailedMessages(): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadAllFailedMessages")
        return queryMessages(buildStatusQuery(null, SendingStatus.FAILED), "created_at ASC", -1)
    }

    override fun loadAllPendingMessages(): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadAllPendingMessages")
        return queryMessages(buildStatusQuery(null, SendingStatus.PENDING), "created_at ASC", -1)
    }

    /**
     * Pending rows flagged for auto-resend, oldest first, across all channels.
     */
    override fun loadAutoResendRegisteredMessages(): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadAutoResendRegisteredMessages")
        val builder = buildStatusQuery(null, SendingStatus.PENDING).apply {
            appendWhere(" AND ")
            appendWhere("auto_resend_registered = 1")
        }
        return queryMessages(builder, "created_at ASC", -1)
    }

    override fun loadFailedMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadFailedMessages for channel: ${channel.url}")
        return queryMessages(buildStatusQuery(channel.url, SendingStatus.FAILED), "created_at ASC", -1)
    }

    /**
     * Puts together up to three queries around ts and returns them in ascending order, or in
     * descending order when params.reverse is set. For example, with rows at 80, 90, 100, 110,
     * 120, ts 100 and 2 previous and 2 next, this gives next [110, 120], then the equal row [100]
     * placed in front, then previous rows read as [90, 80] and reversed to [80, 90], for a final
     * [80, 90, 100, 110, 120].
     */
    override fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage> {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::loadMessages(), ts=$ts, channel: ${channel.url}, params: $params")
        var mutableList: MutableList<BaseMessage> = mutableListOf()

        if (params.nextResultSize > 0) {
            val builder = buildChannelQuery(channel, params)
            builder.appendWhere(" AND ")
            builder.appendWhere("created_at > $ts")
            val nextMessages = queryMessages(builder, "created_at ASC", params.nextResultSize)
            Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::loadMessages(). nextResultSize: ${params.nextResultSize}, listSize: ${nextMessages.size}")
            mutableList.addAll(nextMessages)
        }

        // Rows exactly at ts are included when both directions are asked for, or when inclusive is
        // set. With only previous requested and inclusive false, the row at ts is left out.
        if ((params.previousResultSize > 0 && params.nextResultSize > 0) || params.inclusive) {
            val builder = buildChannelQuery(channel, params)
            builder.appendWhere(" AND ")
            builder.appendWhere("created_at = $ts")
            val sameMessages = queryMessages(builder, "created_at ASC", -1)
            Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::loadMessages(). equals listSize: ${sameMessages.size}")
            mutableList.addAll(0, sameMessages)
        }

        if (params.previousResultSize > 0) {
            val builder = buildChannelQuery(channel, params)
            builder.appendWhere(" AND ")
            builder.appendWhere("created_at < $ts")
            // A channel offset timestamp hides every message at or before it. When the dispatch
            // yields null or 0, no lower bound is added.
            val offsetTs = eitherGroupOrFeed(channel) { groupChannel -> groupChannel.messageOffsetTimestamp } ?: 0L
            if (offsetTs > 0) {
                builder.appendWhere(" AND ")
                builder.appendWhere("created_at > $offsetTs")
            }

            // Sorting DESC with a limit picks the messages closest to ts, and reversing them
            // brings back ascending order before they go in front of the list.
            val prevMessages = queryMessages(builder, "created_at DESC", params.previousResultSize)
                .reversed()

            Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::loadMessages(). prevResultSize: ${params.previousResultSize}, listSize: ${prevMessages.size}")
            mutableList.addAll(0, prevMessages)
        }

        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::loadMessages(). total size: ${mutableList.size}")

        return if (params.reverse) {
            mutableList.reversed()
        } else {
            mutableList
        }
    }

    override fun loadPendingMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadPendingMessages in channel: ${channel.url}")
        return queryMessages(buildStatusQuery(channel.url, SendingStatus.PENDING), "created_at ASC", -1)
    }

    /**
     * The update only applies when the stored updated_at is no newer than the incoming one, so
     * stale data cannot overwrite newer rows. For example, stored 200 and incoming 150 update 0
     * rows. The return value is the number of rows changed, not a row id.
     */
    override fun update(channelUrl: String, message: BaseMessage): Long {
        return super.update(
            "sendbird_message_table",
            toContentValues(message),
            "channel_url = ? AND updated_at <= ? AND message_id = ?",
            arrayOf(channelUrl, message.updatedAt.toString(), message.messageId.toString())
        ).toLong()
    }

    /**
     * Messages missing from the table are skipped. A message is only rewritten when applyPoll
     * reports a change.
     */
    override fun updatePollToMessages(channelUrl: String, polls: List<Poll>) {
        writer.cipherTransaction {
            polls.forEach { poll ->
                get(channelUrl, poll.messageId)?.run {
                    if (this is UserMessage && this.applyPoll(poll)) {
                        upsert(channelUrl, this)
                    }
                }
            }
        }
    }

    /**
     * The message is upserted even when it has no poll, in which case only its stored columns are
     * refreshed.
     */
    override fun updatePollUpdateEventToMessage(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        writer.cipherTransaction {
            get(channelUrl, pollUpdateEvent.messageId)?.run {
                if (this is UserMessage) {
                    this.poll?.applyPollUpdateEvent(pollUpdateEvent)
                    upsert(channelUrl, this)
                }
            }
        }
    }

    override fun updatePollVoteEventToMessage(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        writer.cipherTransaction {
            get(channelUrl, pollVoteEvent.messageId)?.run {
                if (this is UserMessage) {
                    this.poll?.applyPollVoteEvent(pollVoteEvent)
                    upsert(channelUrl, this)
                }
            }
        }
    }

    /**
     * Drops any unsent copy first, so a message that was confirmed replaces its pending or failed
     * row. A constraint error on insert means the row already exists, and the code falls back to
     * the guarded update.
     */
    override fun upsert(channelUrl: String, message: BaseMessage): Long {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::upsert() messageId:[${message.messageId}], requestId: [${message.requestId}]")
        val newContent = toContentValues(message)
        return writer.cipherTransaction {
            deleteUnsentMessage(channelUrl, message)
            val row = try {
                super.insertOrThrow(tableName, newContent)
            } catch (e: SQLiteConstraintException) {
                update(channelUrl, message)
            }

            // When the message has replies, each stored child row is refreshed with this parent's
            // data in the same transaction.
            if (row != -1L && message.hasChildMessages()) {
                updateParentInChildren(message.channelUrl, message)
            }

            row
        }
    }
    
    /**
     * Loads every row in the channel whose parent_message_id is this message's id, applies the
     * parent and writes it back through the guarded update, not through upsert.
     */
    private fun updateParentInChildren(channelUrl: String, message: BaseMessage) {
        Logger.devt(LogCategory.DB, "updateParentMessageInChildMessage, channelUrl: $channelUrl, parent messageId: ${message.message}")
        val whereString = "channel_url = ? AND parent_message_id = ?"
        val whereArgs = arrayOf(channelUrl, message.messageId.toString())
        val cursor: Cursor? = query(tableName, MessageColumns.MESSAGE_COLUMNS_SERIALIZE, whereString, whereArgs, null)
        cursor?.use {
            if (!it.isAfterLast) it.moveToFirst()
            while (!it.isAfterLast) {
                cursorToEntity(it)?.run {
                    this.applyParentMessage(message)
                    this@SqlcipherMessageDaoImpl.update(channelUrl, this)
                }
                it.moveToNext()
            }
        }
    }

    /**
     * Returns false without touching the database when the list is empty. Otherwise every message
     * is upserted in one transaction, and the method returns true.
     */
    override fun upsertAll(channelUrl: String, messages: List<BaseMessage>): Boolean {
        if (messages.isEmpty()) return false
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::upsertAll() count: ${messages.size}")

        return writer.cipherTransaction {
            messages.forEach { dao ->
                upsert(channelUrl, dao)
            }
            true
        }
    }

    override fun vacuum() {
        Logger.devt(LogCategory.DB, ">> SqlcipherMessageDaoImpl::vacuum()")
        // VACUUM rebuilds the database file and cannot run inside an open transaction, so it is
        // not wrapped in cipherTransaction.
        writer.execSQL("VACUUM")
    }
}
