/*
 * Persists BaseChannel objects to the SQLCipher table sendbird_channel_table and reads them back,
 * with group and feed channels also carrying a synced message range. Writes go through
 * toContentValues, which stores the serialized channel plus extra columns, and reads go through
 * cursorToEntity, which rebuilds the channel from the blob and reapplies the range columns. The
 * multi-row operations deleteAll and upsertAll run on the writer inside one cipherTransaction, and
 * fetchAll runs on the reader. OpenChannel instances are not written: update and upsert return 0
 * for them.
 */
package app.channel2

import android.content.ContentValues
import android.database.Cursor
import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.MessageFilter
import app.channel.OpenChannel
import app.channel.eitherGroupOrFeed
import app.channelcache.MessageChunkUpdater
import app.channelcache.cipherTransaction
import app.schema.MessageColumns
import app.database.ChannelDao
import app.database.SqlCipherTableDao
import com.sendbird.android.message.AdminMessage
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.UserMessage
import kotlin.reflect.KClass
import logging.LogCategory
import logging.Logger
import net.zetetic.database.sqlcipher.SQLiteDatabase

/**
 * Data Access Object (DAO) implementation for handling database operations related
 * to BaseChannel entities. It provides methods for inserting, updating, and retrieving BaseChannel
 * data from the SQLCipher database.
 */
internal class SqlcipherChannelDaoImpl(writer : SQLiteDatabase, reader : SQLiteDatabase) :
	SqlCipherTableDao<BaseChannel>(writer, reader),
	ChannelDao {

	/**
	 * The query and delete calls below pass the same table name as a literal instead of reading
	 * this property.
	 */
	override val tableName = "sendbird_channel_table"

	/**
	 * Converts a Cursor to an BaseChannel object.
	 *
	 * @param cursor The Cursor containing data from the database.
	 * @return The BaseChannel object constructed from the Cursor data, or `null` if deserialization fails.
	 */
	override fun cursorToEntity(cursor : Cursor) : BaseChannel? {
		// Rebuilds the channel from the serialized_data blob and returns null when
		// buildFromSerializedData yields null; getColumnIndexOrThrow throws if the cursor lacks
		// the column.
		val serializedColumnIndex = cursor.getColumnIndexOrThrow("serialized_data")
		val serializedData = cursor.getBlob(serializedColumnIndex)
		// Entity type dispatch shared with message tables; only the channel branch matches here
		val type : KClass<*> = BaseChannel::class
		val channel : BaseChannel? =
			when (type) {
				GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
					BaseChannel.buildFromSerializedData(serializedData)?.also { channel ->
						val offsetIndex = cursor.getColumnIndexOrThrow("synced_range_oldest")
						val timestampOffset = cursor.getLong(offsetIndex)
						// A stored synced_range_oldest of 0 or less means no range was saved, so
						// the latest and prev-done columns are not read. For example, oldest=1700,
						// latest=1900 and prev_done=1 build MessageChunkUpdater(1700, 1900, true),
						// which is applied to the channel through eitherGroupOrFeed.
						if (timestampOffset > 0L) {
							val nextIndex = cursor.getColumnIndexOrThrow("synced_range_latest")
							val nextTimestampOffset = cursor.getLong(nextIndex)
							val prevIndex = cursor.getColumnIndexOrThrow("synced_range_prev_done")
							val isPrevDone = cursor.getInt(prevIndex)
							channel.eitherGroupOrFeed { groupChannel ->
								val chunk = MessageChunkUpdater(timestampOffset, nextTimestampOffset, isPrevDone == 1)
								chunk(groupChannel)
							}
						}
					}
				}
				UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
					BaseMessage.buildFromSerializedData(serializedData) as? BaseChannel
				}
				else -> null
			}
		return channel
	}

	override fun toContentValues(content : BaseChannel) : ContentValues {
		val contentValues = ContentValues()
		val type : KClass<*> = BaseChannel::class
		when (type) {
			GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
				// Range and other group columns come from app.channelcache.toContentValues via
				// eitherGroupOrFeed; serialized_data and channel_type are then written for every
				// channel that reaches this branch.
				content.eitherGroupOrFeed { group -> contentValues.putAll(app.channelcache.toContentValues<GroupChannel>(group)) }
				contentValues.put("serialized_data", content.serialize())
				contentValues.put("channel_type", content.channelType.value)
			}
			UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
				val message = content as BaseMessage
				contentValues.put("channel_url", message.channelUrl)
				contentValues.put("channel_type", message.channelType.value)
				contentValues.put("message_id", message.messageId)
				contentValues.put("request_id", message.requestId)
				contentValues.put("created_at", message.createdAt)
				contentValues.put("updated_at", message.updatedAt)
				contentValues.put("sending_status", message.sendingStatus.value)
				contentValues.put("custom_type", message.customType)
				contentValues.put("sender_user_id", message.sender?.userId ?: "")
				val messageType = when (message) {
					is UserMessage -> MessageFilter.USER.value
					is FileMessage -> MessageFilter.FILE.value
					is AdminMessage -> MessageFilter.ADMIN.value
					else -> ""
				}
				contentValues.put("message_type", messageType)
				contentValues.put("parent_message_id", message.parentMessageId)
				contentValues.put("is_reply_to_channel", message.isReplyToChannel)
				if (message is UserMessage) {
					contentValues.put("poll_id", message.poll?.id ?: 0L)
				} else {
					contentValues.put("poll_id", 0)
				}
				contentValues.put("serialized_data", message.serialize())
				contentValues.put("auto_resend_registered", message.isAutoResendRegistered)
			}
		}
		return contentValues
	}

	override fun clear() {
		delete("sendbird_channel_table", null, null)
	}

	override fun count() : Int {
		Logger.devt(LogCategory.DB, ">> SqlcipherBaseChannelDaoImpl::count()")
		// Counts by pulling every row into a cursor; a null cursor gives 0, and use closes the
		// cursor after reading its count.
		val cursor : Cursor? = query("sendbird_channel_table", null, null, null, null, null)
		return cursor?.use { it.count } ?: 0
	}

	override fun delete(channelUrl : String) : Int {
		Logger.devt(LogCategory.DB, ">> SqlcipherBaseChannelDaoImpl::delete(), channelUrl=$channelUrl}")
		// Returns the number of rows removed, which is 0 when no row has that URL.
		return delete(
			"sendbird_channel_table",
			"channel_url = ?",
			arrayOf(channelUrl)
		)
	}

	override fun deleteAll(channelUrls : List<String>) : Int {
		Logger.devt(LogCategory.DB, ">> SqlcipherBaseChannelDaoImpl::deleteAll(), size=${channelUrls.size}")
		// An empty list returns 0 without opening a transaction.
		if (channelUrls.isEmpty()) return 0
		var count = 0
		// All deletes share one writer transaction and the per-URL counts are summed, so three
		// URLs of which two are stored return 2.
		return writer.cipherTransaction {
			channelUrls.forEach { channelUrl ->
				count += delete(channelUrl)
			}
			count
		}
	}

	override fun fetchAll() : List<BaseChannel> {
		Logger.devt(LogCategory.DB, ">> SqlcipherBaseChannelDaoImpl::fetchAll()")
		val list = mutableListOf<BaseChannel>()
		// Runs the query inside cipherTransaction on the reader connection and returns the
		// collected list as the transaction result.
		return reader.cipherTransaction {
			val cursor : Cursor? = query(
				"sendbird_channel_table",
				MessageColumns.CHANNEL_COLUMNS_SERIALIZE,
				null,
				null,
				null
			)
			// A null or empty cursor returns an empty list; the explicit close is needed because
			// this branch leaves before cursor.use is reached.
			if (cursor == null || cursor.count == 0) {
				cursor?.close()
				return@cipherTransaction emptyList()
			}
			cursor.use {
				if (!it.isAfterLast) {
					it.moveToFirst()
				}
				// Rows whose blob fails to deserialize are skipped rather than ending the loop, so
				// the list can be shorter than the row count.
				while (!it.isAfterLast) {
					val channel = cursorToEntity(it)
					if (channel != null) {
						list.add(channel)
					}
					it.moveToNext()
				}
			}
			list
		}
	}

	override fun get(channelUrl : String) : BaseChannel? {
		Logger.devt(LogCategory.DB, ">> SqlcipherBaseChannelDaoImpl::get(), channelUrl=$channelUrl")
		val cursor : Cursor? = query(
			"sendbird_channel_table",
			MessageColumns.CHANNEL_COLUMNS_SERIALIZE,
			"channel_url = ?",
			arrayOf(channelUrl),
			null
		)
		// Only the first matching row is converted; no match or a null cursor gives null.
		return cursor?.use { if (it.moveToFirst()) cursorToEntity(it) else null }
	}

	override fun update(channel : BaseChannel) : Long {
		Logger.devt(LogCategory.DB, ">> SqlcipherBaseChannelDaoImpl::update() ${channel.url}")
		// Open channels are not stored here, and 0 is returned as if no row were affected.
		if (channel is OpenChannel) return 0
		// Returns the affected row count from the base update, widened to Long.
		return super.update(
			"sendbird_channel_table",
			toContentValues(channel),
			"channel_url = ?",
			arrayOf(channel.url)
		).toLong()
	}

	override fun upsert(channel : BaseChannel) : Long {
		Logger.devt(LogCategory.DB, ">> SqlcipherBaseChannelDaoImpl::upsert() ${channel.url}")
		if (channel is OpenChannel) return 0
		// The result is whatever the base upsert returns for the row built by toContentValues.
		return super.upsert("sendbird_channel_table", toContentValues(channel))
	}

	override fun upsertAll(channels : Collection<BaseChannel>) : Boolean {
		// Empty input returns false without opening a transaction.
		if (channels.isEmpty()) return false
		Logger.devt(LogCategory.DB, ">> SqlcipherBaseChannelDaoImpl::upsertAll(). channels: ${channels.size}")
		return writer.cipherTransaction {
			// Iterates over a copy of the collection, and every channel goes through upsert, so
			// open channels are skipped there; true is returned without checking per-channel
			// results.
			channels.toList().forEach { channel ->
				upsert(channel)
			}
			true
		}
	}
}
