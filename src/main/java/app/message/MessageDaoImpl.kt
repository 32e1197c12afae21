/*
 * Caches chat messages in one SQLite table, where each row holds the full serialized message plus
 * the columns used to filter and order it: channel URL, ids, timestamps, sending status, type,
 * sender and reply fields. Reads build a SQLiteQueryBuilder in three steps. buildBaseQuery fixes
 * the status and channel, applyQueryFilter appends list filters, and queryMessages runs the query
 * and deserializes each row. Writes go through upsert. It first removes any unsent local copy with
 * the same request id, then inserts, falling back to an update that refuses older data, and
 * finally rewrites stored replies of the message. Multi-row operations run inside
 * writer.transaction, and poll updates are done as a read, change and upsert inside one
 * transaction.
 */
package app.message

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.MessageFilter
import app.channel.eitherGroupOrFeed
import app.channelcache.TIME_TO_KEEP_AUTO_RESEND
import app.channelcache.transaction
import app.database.MessageDao
import app.database.TableDao
import app.query.MessageListParams
import app.schema.MessageColumns
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.ReplyType
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import logging.LogCategory
import logging.Logger
import poll2.Poll
import poll2.PollUpdateEvent
import poll2.PollVoteEvent
import kotlin.io.use

/**
 * Builder-based reads in this class run on the reader handle and VACUUM runs on the writer. The
 * query, delete, insertOrThrow and update calls are TableDao helpers.
 */
internal class MessageDaoImpl(
    writer: SQLiteDatabase,
    reader: SQLiteDatabase,
): MessageDao, TableDao<BaseMessage>(writer, reader) {

    /**
     * Several statements below repeat this table name as a literal instead of reading this
     * property, so a rename must change both.
     */
    override val tableName: String
        get() = "sendbird_message_table"

    /**
     * Every clause starts with " AND ", so this must be applied to a builder whose WHERE already
     * holds a condition, as buildBaseQuery guarantees with its sending_status clause.
     */
    private fun SQLiteQueryBuilder.applyQueryFilter(
        params: MessageListParams,
    ) = apply {
        // MessageType
        if (params.messageTypeFilter != MessageFilter.ALL) {
            appendWhere(" AND ")
            appendWhere("message_type = ")
            // appendWhereEscapeString quotes the value as an SQL string literal, so the filter
            // value is not spliced in raw.
            appendWhereEscapeString(params.messageTypeFilter.value)
        }

        // SenderUserIds
        params.senderUserIds?.let {
            appendWhere(" AND ")
            appendWhere("sender_user_id IS NOT NULL AND sender_user_id IN ${toQueryString(
                it)}")
        }


        // CustomTypes
        val cacheCustomTypes = params.refinedCustomTypes
        // A "*" among the custom types turns this filter off entirely, and so does an empty set,
        // so all custom types pass.
        if (cacheCustomTypes.isNotEmpty() && cacheCustomTypes.contains("*").not()) {
            appendWhere(" AND ")
            appendWhere("custom_type IS NOT NULL AND custom_type IN ${toQueryString(cacheCustomTypes.toList())}")
        }

        // The reply filter treats a parent_message_id of zero or less as a top-level message; any
        // other ReplyType adds no condition.
        when (params.replyType) {
            ReplyType.NONE -> {
                appendWhere(" AND ")
                appendWhere("parent_message_id <= 0")
            }
            // The parentheses keep the OR inside this one condition, so it cannot override the
            // status and channel clauses before it.
            ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                appendWhere(" AND ")
                appendWhere("(")
                // parent_message_id <= 0 OR is_reply_to_channel = 1
                appendWhere("parent_message_id <= 0")
                appendWhere(" OR ")
                appendWhere("is_reply_to_channel = 1")
                appendWhere(")")
            }
            else -> {}
        }
    }

    /**
     * With a null channelUrl the query covers every channel, which the load-all helpers below
     * depend on.
     */
    private fun buildBaseQuery(
        channelUrl: String?,
        status: SendingStatus,
    ) = SQLiteQueryBuilder().apply {
        tables = "sendbird_message_table"
        appendWhere("sending_status = ")
        appendWhereEscapeString(status.value)
        if (channelUrl != null) {
            appendWhere(" AND ")
            appendWhere("channel_url = ")
            appendWhereEscapeString(channelUrl)
        }
    }

    /**
     * Only SUCCEEDED rows are listed, so pending and failed messages never show up in
     * loadMessages.
     */
    private fun buildChannelQuery(
        channel: BaseChannel,
        params: MessageListParams,
    ): SQLiteQueryBuilder {
        return buildBaseQuery(channel.url, SendingStatus.SUCCEEDED)
            .applyQueryFilter(params)
    }

    /**
     * @return deleted row count and the serialized size of the deleted messages
     */
    private fun deleteByChannelAndStatus(channelUrl: String?, status: SendingStatus?): Pair<Int, Long> {
        // When status is non-null, the sizes of the matching serialized blobs are summed before
        // the delete. For example, two rows of 120 and 80 bytes give (2, 200L). With a null status
        // the byte total stays 0.
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::deleteAll(), channelUrl=$channelUrl, sendingStatus: $status")

        // deletedCount, bytes
        var bytes = 0L

        val (where, whereArgs) = if (status != null) {
            arrayOf(channelUrl, status.value).let { whereArgs ->
                buildBaseQuery(channelUrl, status).query(
                    reader,
                    MessageColumns.MESSAGE_COLUMNS_SERIALIZE,
                    null,
                    null,
                    null,
                    null,
                    null
                )?.use {
                    // An empty Android cursor reports isAfterLast as true, so the loop is skipped;
                    // otherwise the cursor is moved from position -1 onto the first row.
                    if (!it.isAfterLast) it.moveToFirst()
                    while(!it.isAfterLast) {
                        val data = it.getBlob(it.getColumnIndexOrThrow("serialized_data"))
                        bytes += data.size
                        it.moveToNext()
                    }
                }
                "channel_url = ? AND sending_status = ?" to whereArgs
            }
        } else {
            "channel_url = ?" to arrayOf(channelUrl)
        }
        // requireNoNulls throws if channelUrl is null, so this path effectively needs a channel
        // URL.
        val deletedCount = delete("sendbird_message_table", where, whereArgs.requireNoNulls())
        return deletedCount to bytes
    }

    /**
     * Only deletes messages whose sending status is FAILED.
     */
    private fun deleteFailedMessage(
        channel: BaseChannel,
        message: BaseMessage,
    ): Boolean {
        Logger.devt(LogCategory.DB, "deleteFailedMessage in channel: ${channel.url}, messageId: ${message.messageId}, requestId: ${message.requestId}")
        // Rows are matched by request_id, not message_id, because a failed message may never have
        // received a server id.
        return if (message.sendingStatus == SendingStatus.FAILED) {
            val whereArgs = arrayOf(channel.url, message.requestId, message.sendingStatus.value)
            delete("sendbird_message_table",
                "channel_url = ?" +
                        " AND request_id = ?" +
                        " AND sending_status = ?",
                whereArgs,
            ) >= 1
        } else {
            false
        }
    }

    /**
     * Removes every copy of the message with this request id whose status is anything except
     * SUCCEEDED. upsert calls this first so a pending or failed local copy is replaced by the
     * stored result rather than kept beside it.
     */
    private fun deleteLocalMessage(
        channelUrl: String,
        message: BaseMessage,
    ): Boolean {
        val whereArgs = arrayOf(channelUrl, message.requestId, SendingStatus.SUCCEEDED.value)
        return delete("sendbird_message_table",
            "channel_url = ?" +
                    " AND request_id = ?" +
                    " AND NOT sending_status = ?",
            whereArgs
        ) >= 1
    }

    /**
     * A negative limit means no LIMIT clause. Rows that fail to deserialize are skipped, so the
     * result can be shorter than the limit.
     */
    private fun queryMessages(
        builder: SQLiteQueryBuilder,
        order: String? = null,
        limit: Int,
    ): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadMessage(), query builder: $builder, order: $order, limit: $limit")

        val list = mutableListOf<BaseMessage>()
        // The selection arguments are null because every condition was already appended to the
        // builder.
        val cursor = builder.query(
            reader,
            MessageColumns.MESSAGE_COLUMNS_SERIALIZE,
            null,
            null,
            null,
            null,
            order,
            if (limit >= 0) limit.toString() else null,
        )
        cursor?.use {
            if (it.isAfterLast.not()) it.moveToFirst()

            while(it.isAfterLast.not()) {
                cursorToEntity(it)?.let {
                    list.add(it)
                }
                it.moveToNext()
            }
        }
        Logger.devt(LogCategory.DB, "++ total fetched message size=${list.size}")
        return list
    }

    /**
     * Finds stored replies whose parent_message_id equals this message's id, applies the new
     * parent to each and writes it back through update. A reply whose stored updated_at is newer
     * than its own value is not rewritten.
     */
    private fun updateChildParentMessages(channelUrl: String, parent: BaseMessage) {
        Logger.devt(LogCategory.DB, "updateParentMessageInChildMessage, channelUrl: $channelUrl, parent messageId: ${parent.message}")
        val whereArgs = arrayOf(channelUrl, parent.messageId.toString())
        val cursor = query(
            "sendbird_message_table",
            MessageColumns.MESSAGE_COLUMNS_SERIALIZE,
            "channel_url = ? AND parent_message_id = ?",
            whereArgs,
            null,
        )

        cursor?.use {
            if (it.isAfterLast.not()) {
                it.moveToFirst()
            }

            while(it.isAfterLast.not()) {
                // A child row that cannot be deserialized is skipped and left as stored.
                cursorToEntity(it)?.let { child ->
                    child.applyParentMessage(parent)
                    update(channelUrl, child)
                }
                it.moveToNext()
            }
        }
    }

    /**
     * Deserializes the row from its serialized_data blob. Because the when tests the fixed class
     * BaseMessage::class, the message branch is the one chosen.
     */
    override fun cursorToEntity(cursor: Cursor): BaseMessage? {
        val serializedData = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
        return when (BaseMessage::class) {
            GroupChannel::class,
            FeedChannel::class,
            BaseChannel::class -> {
                BaseChannel.buildFromSerializedData(serializedData)?.also { channel ->
                    val tsOldest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                    if (tsOldest > 0) {
                        val tsLatest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                        val prevDone = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                        channel.eitherGroupOrFeed { groupChannel ->
                            groupChannel.messageChunk = MessageChunk(tsOldest, tsLatest, prevDone)
                        }
                    }
                } as? BaseMessage?
            }
            UserMessage::class,
            FileMessage::class,
            AdminMessage::class,
            BaseMessage::class -> {
                // Only serialized_data is read here. The filter columns are derived copies, so
                // changing toContentValues without the serializer would make them disagree with
                // the stored message.
                BaseMessage.buildFromSerializedData(serializedData)
            }
            else -> null
        }
    }

    override fun clear() {
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::clear()")
        // Null selection and arguments delete every row in the table.
        delete(tableName, null, null)
    }

    override fun count(): Int {
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::count()")
        // Counts by loading a cursor over all rows and reading its row count; a null cursor counts
        // as 0.
        val cursor = query("sendbird_message_table", null, null,null, null, null)
        return cursor?.use {
            it.count
        } ?: 0
    }

    override fun countIn(channelUrl: String, status: SendingStatus?): Int {
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::count(). channelUrl: $channelUrl, sendingStatus: $status")

        // A null status counts every row of the channel whatever its sending state.
        val(where, whereArgs) = if (status == null) {
            "channel_url = ?" to arrayOf(channelUrl)
        } else {
            "channel_url = ? AND sending_status = ?" to arrayOf(channelUrl, status.value)
        }

        val cursor = query("sendbird_message_table", null, where, whereArgs,null, null)
        return cursor?.use {
            val count = it.count
            Logger.devt(LogCategory.DB, ">> MessageDaoImpl::count(). count: $count")
            count
        } ?: 0
    }

    /**
     * Each channel is deleted with deleteByChannelAndStatus, and the row counts and byte totals
     * are summed into one pair inside writer.transaction.
     */
    override fun deleteAll(channelUrls: List<String>, status: SendingStatus?): Pair<Int, Long> {
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::deleteAll(), channelUrl size=${channelUrls.size}, sendingStatus=$status")
        var deletedCount = 0
        var deletedBytes = 0L
        return writer.transaction {
            channelUrls.forEach {
                deleteByChannelAndStatus(it, status).also {
                    deletedCount += it.first
                    deletedBytes += it.second
                }
            }
            deletedCount to deletedBytes
        }
    }

    /**
     * The bound is inclusive, so a message created exactly at timestamp is deleted too.
     */
    override fun deleteAllBefore(channelUrl: String, timestamp: Long): Int {
        Logger.devt(LogCategory.DB, "deleteAllBefore in channel: $channelUrl, ts: $timestamp")
        val affectedRows = delete("sendbird_message_table", "channel_url = ? AND created_at <= ?", arrayOf(channelUrl, timestamp.toString()))
        Logger.devt(LogCategory.DB, "deleteAllBefore(). affectedRows: $affectedRows")
        return affectedRows
    }

    override fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int {
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::deleteAllByIds(), url: $channelUrl, size=${messageIds.size}")
        // An empty id list returns 0 without opening a transaction.
        if (messageIds.isNullOrEmpty()) return 0
        return writer.transaction {
            var totalAffectedRow = 0
            messageIds.forEach { messageId ->
                val affectedRows = delete("sendbird_message_table", "channel_url = ? AND message_id = ?", arrayOf(channelUrl, messageId.toString()))
                Logger.devt(LogCategory.DB, "deleteAllByIds(). [$messageId] affectedRows : $affectedRows")
                totalAffectedRow += affectedRows
            }
            totalAffectedRow
        }
    }

    /**
     * Returns true when at least one failed row in the channel was removed.
     */
    override fun deleteAllFailedMessages(channel: BaseChannel): Boolean {
        Logger.devt(LogCategory.DB, "deleteAllFailedMessages in channel: ${channel.url}")
        val whereArgs = arrayOf(channel.url, SendingStatus.FAILED.value)
        val affectedRows = delete("sendbird_message_table", "channel_url = ? AND sending_status = ?", whereArgs)
        return affectedRows >= 1
    }

    /**
     * Messages whose status is not FAILED, or whose row was already gone, are filtered out, so the
     * result lists only the request ids actually deleted.
     */
    override fun deleteFailedMessages(
        channel: BaseChannel,
        messages: List<BaseMessage>,
    ): List<String> {
        Logger.devt(LogCategory.DB, "deleteFailedMessages in channel: ${channel.url}, messages: ${messages.size}")
        return writer.transaction {
            messages.filter {
                deleteFailedMessage(channel, it)
            }.map {
                it.requestId
            }
        }
    }

    /**
     * Pending messages left from an earlier run are sorted out inside one transaction, and then
     * only those still pending are returned.
     */
    override fun deleteInvalidAndLoadAllPendingMessages(): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "deleteInvalidAndLoadAllPendingMessages")
        return writer.transaction {
            loadAllPendingMessages().also { pendingList ->
                val hardLimit = System.currentTimeMillis() - TIME_TO_KEEP_AUTO_RESEND
                // hardLimit is the current time minus TIME_TO_KEEP_AUTO_RESEND. A registered
                // message created before it is too old to keep retrying.
                pendingList.forEach { pending ->
                    if (pending.isAutoResendRegistered.not()) {
                        BaseMessage.clone(pending)?.apply {
                            sendingStatus = SendingStatus.FAILED
                            _errorCode = 800180
                        }?.let {
                            upsert(pending.channelUrl, it)
                        }
                    } else if (pending.createdAt < hardLimit) {
                        // A registered but expired message is also failed, and it loses its
                        // registration so loadAutoResendRegisteredMessages no longer returns it.
                        BaseMessage.clone(pending)?.apply {
                            sendingStatus = SendingStatus.FAILED
                            isAutoResendRegistered = false
                        }?.let {
                            upsert(pending.channelUrl, it)
                        }
                    }
                }
            }
            // Reloading after the rewrites returns only rows still PENDING, that is, registered
            // messages that have not expired.
            loadAllPendingMessages()
        }
    }

    /**
     * Results follow the input order; each entry is true when that message's unsent copy was
     * deleted.
     */
    override fun deleteLocalMessages(channelUrl: String, messages: List<BaseMessage>): List<Boolean> {
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::deleteLocalMessages()")
        return writer.transaction {
            messages.map { deleteLocalMessage(channelUrl, it) }
        }
    }

    /**
     * Looks up a single row by channel and server message id, using only the first match.
     */
    override fun get(channelUrl: String, messageId: Long): BaseMessage? {
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::getMessage()")
        val whereArgs = arrayOf(channelUrl, messageId.toString())
        val cursor = query("sendbird_message_table", MessageColumns.MESSAGE_COLUMNS_SERIALIZE, "channel_url = ? AND message_id = ?", whereArgs, null)
        return cursor?.use {
            // Returns null from get itself when the cursor has no row.
            if (it.isAfterLast) return null
            it.moveToFirst()
            cursorToEntity(it)
        }
    }

    /**
     * Counts stored messages whose created_at falls inside the channel's synced chunk, with both
     * ends inclusive.
     */
    override fun getCountInChunk(channel: BaseChannel): Int {
        val chunk = channel.eitherGroupOrFeed { it.messageChunk }
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::getChunkMessageCount(${channel.url}). chunk=$chunk")

        // When no chunk is obtained the count is 0 without a query.
        if (chunk == null) return 0

        val cursor = query(
            "sendbird_message_table",
            null,
            "channel_url = ? AND created_at >= ? AND created_at <= ?",
            arrayOf(channel.url, chunk.oldestTs.toString(), chunk.latestTs.toString()),
            null,
            null,
        )
        return cursor?.use {
            val count = it.count
            Logger.devt(LogCategory.DB, ">> MessageDaoImpl::getChunkMessageCount(). count: $count")
            count
        } ?: 0
    }

    /**
     * The null channel makes this span every channel, ordered oldest first with no limit.
     */
    override fun loadAllFailedMessages(): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadAllFailedMessages")
        return buildBaseQuery(null, SendingStatus.FAILED).let {
            queryMessages(it, "created_at ASC", -1)
        }
    }

    override fun loadAllPendingMessages(): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadAllPendingMessages")
        return buildBaseQuery(null, SendingStatus.PENDING).let {
            queryMessages(it, "created_at ASC", -1)
        }
    }

    /**
     * Same as loadAllPendingMessages but keeps only rows flagged with auto_resend_registered = 1.
     */
    override fun loadAutoResendRegisteredMessages(): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadAutoResendRegisteredMessages")
        return buildBaseQuery(null, SendingStatus.PENDING).apply {
            appendWhere(" AND ")
            appendWhere("auto_resend_registered = 1")
        }.let {
            queryMessages(it, "created_at ASC", -1)
        }
    }

    override fun loadFailedMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadFailedMessages for channel: ${channel.url}")
        return buildBaseQuery(channel.url, SendingStatus.FAILED).let {
            queryMessages(it, "created_at ASC", -1)
        }
    }

    /**
     * Builds one ascending list around ts from up to three queries, each with the same status,
     * channel and filters.
     */
    override fun loadMessages(
        ts: Long,
        channel: BaseChannel,
        params: MessageListParams,
    ): List<BaseMessage> {
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::loadMessages(), ts=$ts, channel: ${channel.url}, params: $params")

        val list = mutableListOf<BaseMessage>()

        // The next page takes messages strictly newer than ts, oldest first, capped at
        // nextResultSize.
        val nextSize = params.nextResultSize
        if (nextSize > 0) {
            buildChannelQuery(channel, params).apply {
                appendWhere(" AND ")
                appendWhere("created_at > $ts")
            }.let {
                queryMessages(it, "created_at ASC", nextSize)
            }.also {
                Logger.devt(
                    LogCategory.DB,
                    ">> MessageDaoImpl::loadMessages(). nextResultSize: $nextSize, listSize: ${it.size}")
                list.addAll(it)
            }
        }

        // Messages exactly at ts are included when both directions are requested or
        // params.inclusive is set, and are placed in front of the newer ones.
        if ((params.previousResultSize > 0 && params.nextResultSize > 0)
            || params.inclusive) {
            buildChannelQuery(channel, params).apply {
                appendWhere(" AND ")
                appendWhere("created_at = $ts")
            }.let {
                queryMessages(it, "created_at ASC", -1)
            }.also {
                Logger.devt(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). equals listSize: ${it.size}")
                list.addAll(0, it)
            }
        }

        // For example, with ts=100, previous=2, next=2 and rows at 80, 90, 100, 110, 120 and 130,
        // the next query gives [110, 120] and the equal query puts 100 in front. The previous
        // query returns [90, 80] descending, reversed to [80, 90], giving [80, 90, 100, 110, 120].
        val prevSize = params.previousResultSize
        if (prevSize > 0) {
            buildChannelQuery(channel, params).apply {
                appendWhere(" AND ")
                appendWhere("created_at < $ts")

                // A positive message offset timestamp also drops messages at or before it, so
                // older history is hidden.
                val offsetTs = channel.eitherGroupOrFeed { groupChannel -> groupChannel.messageOffsetTimestamp } ?: 0L
                if (offsetTs > 0) {
                    appendWhere(" AND ")
                    appendWhere("created_at > $offsetTs")
                }
            }.let {
                // Querying newest first with a limit picks the closest older messages, and
                // reversing restores ascending order before they are prepended.
                queryMessages(it, "created_at DESC", prevSize).reversed()
            }.also {
                Logger.devt(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). prevResultSize: $prevSize, listSize: ${it.size}")
                list.addAll(0, it)
            }
        }
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). total size: ${list.size}")
        // The list is ascending by created_at unless params.reverse asks for newest first.
        return if (params.reverse) list.reversed() else list
    }

    override fun loadPendingMessages(channel: BaseChannel): List<BaseMessage> {
        Logger.devt(LogCategory.DB, "loadPendingMessages in channel: ${channel.url}")
        return buildBaseQuery(channel.url, SendingStatus.PENDING).let {
            queryMessages(it, "created_at ASC", -1)
        }
    }

    /**
     * The updated_at <= condition writes only when the stored copy is not newer than the message
     * given. The result is the affected row count, so 0 means nothing changed.
     */
    override fun update(channelUrl: String, message: BaseMessage): Long {
        return super.update("sendbird_message_table", toContentValues(message), "channel_url = ? AND updated_at <= ? AND message_id = ?", arrayOf(channelUrl, message.updatedAt.toString(), message.messageId.toString())).toLong()
    }

    /**
     * Each poll is applied to its stored message, which is rewritten only when it is a UserMessage
     * and applyPoll reports a change.
     */
    override fun updatePollToMessages(
        channelUrl: String,
        polls: List<Poll>,
    ) {
        writer.transaction {
            polls.forEach {
                get(channelUrl, it.messageId).also { message ->
                    if (message is UserMessage && message.applyPoll(it)) {
                        upsert(channelUrl, message)
                    }
                }
            }
        }
    }

    /**
     * Reads the message, applies the event to its poll if it has one and upserts it within one
     * transaction. A stored UserMessage is rewritten even when it has no poll.
     */
    override fun updatePollUpdateEventToMessage(
        channelUrl: String,
        pollUpdateEvent: PollUpdateEvent,
    ) {
        writer.transaction {
            get(channelUrl, pollUpdateEvent.messageId).also {
                if (it is UserMessage) {
                    it.poll?.applyPollUpdateEvent(pollUpdateEvent)
                    upsert(channelUrl, it)
                }
            }
        }
    }

    /**
     * Works like updatePollUpdateEventToMessage but applies a vote event.
     */
    override fun updatePollVoteEventToMessage(
        channelUrl: String,
        pollVoteEvent: PollVoteEvent,
    ) {
        writer.transaction {
            get(channelUrl, pollVoteEvent.messageId).also {
                if (it is UserMessage) {
                    it.poll?.applyPollVoteEvent(pollVoteEvent)
                    upsert(channelUrl, it)
                }
            }
        }
    }

    /**
     * Returns the insert's row id or, after a constraint conflict, the update's affected row
     * count.
     */
    override fun upsert(channelUrl: String, message: BaseMessage): Long {
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::upsert() messageId:[${message.messageId}], requestId: [${message.requestId}]")

        val cv = toContentValues(message)

        return writer.transaction {
            // This must run before the insert so an unsent row with the same request id does not
            // remain beside the stored message.
            deleteLocalMessage(channelUrl, message)

            // When the insert hits a constraint conflict with an existing row, the row is updated
            // instead, subject to the updated_at guard in update.
            val id = try {
                insertOrThrow("sendbird_message_table", cv)
            } catch (e: SQLiteConstraintException) {
                update(channelUrl, message)
            }

            // Stored replies are refreshed so the parent copy inside each child stays in step with
            // the parent just written.
            if (id != -1L && message.hasChildMessages()) {
                updateChildParentMessages(message.channelUrl, message)
            }
            id
        }
    }

    /**
     * Returns false for an empty list without touching the database; otherwise true whatever each
     * upsert returned.
     */
    override fun upsertAll(channelUrl: String, messages: List<BaseMessage>): Boolean {
        if (messages.isEmpty()) return false
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::upsertAll() count: ${messages.size}")
        return writer.transaction {
            messages.forEach {
                upsert(channelUrl, it)
            }
            true
        }
    }

    /**
     * SQLite cannot run VACUUM inside an open transaction, so this must not be called from within
     * writer.transaction.
     */
    override fun vacuum() {
        Logger.devt(LogCategory.DB, ">> MessageDaoImpl::vacuum()")
        // VACUUM rebuilds the database file, returning space freed by earlier deletes.
        writer.execSQL("VACUUM")
    }

    /**
     * Produces the row for a message; the branch chosen is the message branch, as in
     * cursorToEntity.
     */
    override fun toContentValues(content: BaseMessage): ContentValues {
        return ContentValues().also { cv ->
            when (BaseMessage::class) {
                GroupChannel::class,
                FeedChannel::class,
                BaseChannel::class -> {
                    val channel = content as BaseChannel
                    channel.eitherGroupOrFeed { groupChannel ->
                        groupChannel.messageChunk?.let { chunk ->
                            cv.put("synced_range_oldest", chunk.oldestTs)
                            cv.put("synced_range_latest", chunk.latestTs)
                            cv.put("synced_range_prev_done", chunk.prevSyncDone)
                        }
                    }
                    cv.put("serialized_data", channel.serialize())
                    cv.put("channel_type", channel.channelType.value)
                }
                UserMessage::class,
                FileMessage::class,
                AdminMessage::class,
                BaseMessage::class -> {
                    // These columns mirror fields of the serialized message so the WHERE clauses
                    // can filter without deserializing every row.
                    cv.put("channel_url", content.channelUrl)
                    cv.put("channel_type", content.channelType.value)
                    cv.put("message_id", content.messageId)
                    cv.put("request_id", content.requestId)
                    cv.put("created_at", content.createdAt)
                    cv.put("updated_at", content.updatedAt)
                    cv.put("sending_status", content.sendingStatus.value)
                    cv.put("custom_type", content.customType)
                    // A missing sender is stored as an empty string. It is still NOT NULL, so it
                    // can be matched by the sender filter's IN list.
                    cv.put("sender_user_id", content.sender?.userId ?: "")
                    // USER, FILE and ADMIN map to their MessageFilter values, and any other
                    // subclass gets an empty string that no type filter selects.
                    cv.put("message_type", if (content !is UserMessage) {
                        if (content is FileMessage) {
                            MessageFilter.FILE.value
                        } else if (content is AdminMessage) {
                            MessageFilter.ADMIN.value
                        } else ""
                    } else {
                        MessageFilter.USER.value
                    })

                    cv.put("parent_message_id", content.parentMessageId)
                    cv.put("is_reply_to_channel", content.isReplyToChannel)

                    // poll_id is 0 for messages without a poll and for every non-user message.
                    if (content is UserMessage) {
                        cv.put("poll_id", content.poll?.id ?: 0L)
                    } else {
                        cv.put("poll_id", 0)
                    }
                    cv.put("serialized_data", content.serialize())
                    // The Boolean is stored as 1 or 0, matching the auto_resend_registered = 1
                    // test in loadAutoResendRegisteredMessages.
                    cv.put("auto_resend_registered", content.isAutoResendRegistered)
                }
            }
        }
    }

}
