/*
 * Maps channels and messages to and from SQLite rows, builds the channel ordering string, and
 * holds the database name, version and auto-resend retention constants. toContentValues writes the
 * queryable columns plus a serialized_data blob of the whole object, and Cursor.toEntity later
 * rebuilds the object from that blob, reading only the synced-range columns back on their own.
 * Both functions pick their branch from the reified type argument, so the caller's declared type,
 * not the runtime class, decides which columns are handled. A channel with no message chunk is
 * written with a zero synced range, and toEntity restores a chunk only when the stored oldest
 * timestamp is above zero.
 */
package app.channelcache

import android.content.ContentValues
import android.database.Cursor
import app.channel.BaseChannel
import app.channel.ChannelDispatch
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.MessageFilter
import app.feed.ChannelListOrder
import app.message.MessageChunk
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage
import java.util.concurrent.TimeUnit

internal const val DATABASE_VERSION = 4005

internal const val DATABASE_NAME = "sendbird_master.db"

/**
 * Three days in milliseconds: 3 × 86,400,000 = 259,200,000.
 */
internal val TIME_TO_KEEP_AUTO_RESEND = TimeUnit.DAYS.toMillis(3)

/**
 * Joins a column name with the name of the order's channelSortOrder constant; for example,
 * CHRONOLOGICAL gives created_at followed by that name. Any order not matched here falls back to
 * last_message_ts.
 */
internal fun getOrderBy(order: ChannelListOrder): String {
    val channelSortOrder = order.channelSortOrder
    return when (order) {
        ChannelListOrder.LATEST_LAST_MESSAGE -> "last_message_ts ${channelSortOrder.name}"
        ChannelListOrder.CHRONOLOGICAL -> "created_at ${channelSortOrder.name}"
        ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> "channel_name ${channelSortOrder.name}"
        else -> "last_message_ts ${channelSortOrder.name}"
    }
}

/**
 * Converts the given entity to database fields
 */
internal  inline fun <reified T> toContentValues(entity: T?): ContentValues {
    val contentValues = ContentValues()

    // A call whose T is none of the listed classes skips both branches and returns an empty
    // ContentValues.
    when (T::class) {
        BaseChannel::class, GroupChannel::class, FeedChannel::class -> {
            val channel = entity as BaseChannel
            // The group-only columns are filled only inside the GroupChannel block.
            // last_message_ts falls back to createdAt, so a channel created at 1000 with no last
            // message is stored with 1000. A missing message chunk writes 0 for all three
            // synced-range columns.
            ChannelDispatch.eitherGroupOrFeed(
                channel = channel,
                block = { gc: GroupChannel ->
                    contentValues.put("channel_url", gc.url)
                    contentValues.put("created_at", gc.createdAt)
                    val lastMessage = gc.lastMessage
                    contentValues.put("has_last_message", if (lastMessage != null) 1 else 0)
                    contentValues.put("is_frozen", if (gc.isFrozen) 1 else 0)
                    contentValues.put("is_super", if (gc.isSuper) 1 else 0)
                    contentValues.put("is_broadcast", if (gc.isBroadcast) 1 else 0)
                    contentValues.put("is_exclusive", if (gc.isExclusive) 1 else 0)
                    contentValues.put("is_public", if (gc.isPublic) 1 else 0)
                    contentValues.put("custom_type", gc.customType)
                    contentValues.put("member_count", gc.memberCount)
                    contentValues.put("member_state", gc.myMemberState.value)
                    contentValues.put("channel_name", gc.name)
                    contentValues.put("last_message_ts", gc.lastMessage?.createdAt ?: gc.createdAt)
                    contentValues.put("synced_range_oldest", gc.messageChunk?.oldestTs ?: 0)
                    contentValues.put("synced_range_latest", gc.messageChunk?.latestTs ?: 0)
                    contentValues.put("synced_range_prev_done", if (gc.messageChunk?.prevSyncDone == true) 1 else 0)
                }
            )
            // This is written for every channel after the dispatch, and toEntity rebuilds the
            // channel from this blob.
            contentValues.put("serialized_data", channel.serialize())
            contentValues.put("channel_type", channel.channelType.value)
        }
        UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
            val message = entity as BaseMessage
            contentValues.put("channel_url", message.channelUrl)
            contentValues.put("channel_type", message.channelType.value)
            contentValues.put("message_id", message.messageId)
            contentValues.put("request_id", message.requestId)
            contentValues.put("created_at", message.createdAt)
            contentValues.put("updated_at", message.updatedAt)
            contentValues.put("sending_status", message.sendingStatus.value)
            contentValues.put("custom_type", message.customType)
            contentValues.put("sender_user_id", message.sender?.userId ?: "")
            contentValues.put("message_type", when(message) {
                is UserMessage -> MessageFilter.USER.value
                is FileMessage -> MessageFilter.FILE.value
                is AdminMessage -> MessageFilter.ADMIN.value
                else -> ""
            })
            contentValues.put("parent_message_id", message.parentMessageId)
            contentValues.put("is_reply_to_channel", message.isReplyToChannel)
            // Only a UserMessage can carry a poll id here. Every other message, and a user message
            // without a poll, stores 0.
            when (message) {
                is UserMessage -> contentValues.put("poll_id", message.poll?.id ?: 0)
                else -> contentValues.put("poll_id", 0)
            }
            contentValues.put("serialized_data", message.serialize())
            contentValues.put("auto_resend_registered", message.isAutoResendRegistered)
        }
    }

    return contentValues
}

/**
 * Restores the entity from the serialized data of the current row,
 * together with the synced message range of a channel.
 */
internal inline fun <reified T> Cursor.toEntity(): T? {
    // getColumnIndexOrThrow throws when the column is absent, so the query must select
    // serialized_data, and for channels the three synced_range columns as well.
    val serializedDataIndex = getColumnIndexOrThrow("serialized_data")
    val data = getBlob(serializedDataIndex)

    return when (T::class) {
        GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
            // A blob that fails to deserialize returns null instead of an entity.
            val channel = BaseChannel.buildFromSerializedData(data) ?: return null
            val oldestTs = getLong(getColumnIndexOrThrow("synced_range_oldest"))
            // toContentValues writes zero for a channel without a chunk, so only a positive oldest
            // timestamp restores one.
            if (oldestTs > 0) {
                val latestTs = getLong(getColumnIndexOrThrow("synced_range_latest"))
                val prevSyncDone = getInt(getColumnIndexOrThrow("synced_range_prev_done")) == 1
                ChannelDispatch.eitherGroupOrFeed(
                    channel = channel,
                    block = { groupChannel: GroupChannel ->
                        groupChannel.updateMessageChunk(MessageChunk(oldestTs, latestTs, prevSyncDone))
                    }
                )
            }
            channel as? T
        }
        UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
            // The safe cast yields null when the row holds another message class, for example
            // asking for UserMessage on a row holding a FileMessage.
            BaseMessage.buildFromSerializedData(data) as? T
        }
        else -> null
    }
}
