package app.channel2

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.channel.BaseChannel
import app.channel.OpenChannel
import app.channelcache.toContentValues
import app.channelcache.toEntity
import app.channelcache.transaction
import app.database.ChannelDao
import app.database.TableDao
import app.schema.MessageColumns
import logging.LogCategory
import logging.Logger

/**
 * The channel table of the plain (unencrypted) cache database; the SQLCipher database has
 * [SqlcipherChannelDaoImpl]. Open channels are never stored.
 */
internal class ChannelDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) :
    TableDao<BaseChannel>(writer, reader),
    ChannelDao {

    override val tableName = "sendbird_channel_table"

    override fun cursorToEntity(cursor: Cursor): BaseChannel? = cursor.toEntity<BaseChannel>()

    override fun toContentValues(content: BaseChannel): ContentValues = toContentValues<BaseChannel>(content)

    override fun clear() {
        delete(tableName, null, null)
    }

    override fun count(): Int {
        Logger.devt(LogCategory.DB, ">> ChannelDaoImpl::count()")
        return query(tableName, null, null, null, null).use { it.count }
    }

    override fun delete(channelUrl: String): Int {
        Logger.devt(LogCategory.DB, ">> ChannelDaoImpl::delete(), channelUrl=$channelUrl")
        return delete(tableName, "channel_url = ?", arrayOf(channelUrl))
    }

    override fun deleteAll(channelUrls: List<String>): Int {
        Logger.devt(LogCategory.DB, ">> ChannelDaoImpl::deleteAll(), size=${channelUrls.size}")
        if (channelUrls.isEmpty()) return 0
        return writer.transaction { channelUrls.sumOf { delete(it) } }
    }

    override fun fetchAll(): List<BaseChannel> {
        Logger.devt(LogCategory.DB, ">> ChannelDaoImpl::fetchAll()")
        return query(tableName, MessageColumns.CHANNEL_COLUMNS_SERIALIZE, null, null, null).use { cursor ->
            val list = mutableListOf<BaseChannel>()
            while (cursor.moveToNext()) {
                // Rows that fail to deserialize are skipped.
                cursorToEntity(cursor)?.let { list.add(it) }
            }
            list
        }
    }

    override fun get(channelUrl: String): BaseChannel? {
        Logger.devt(LogCategory.DB, ">> ChannelDaoImpl::get(), channelUrl=$channelUrl")
        return query(tableName, MessageColumns.CHANNEL_COLUMNS_SERIALIZE, "channel_url = ?", arrayOf(channelUrl), null)
            .use { if (it.moveToFirst()) cursorToEntity(it) else null }
    }

    override fun update(channel: BaseChannel): Long {
        Logger.devt(LogCategory.DB, ">> ChannelDaoImpl::update() ${channel.url}")
        if (channel is OpenChannel) return 0
        return update(tableName, toContentValues(channel), "channel_url = ?", arrayOf(channel.url)).toLong()
    }

    override fun upsert(channel: BaseChannel): Long {
        Logger.devt(LogCategory.DB, ">> ChannelDaoImpl::upsert() ${channel.url}")
        if (channel is OpenChannel) return 0
        return upsert(tableName, toContentValues(channel))
    }

    override fun upsertAll(channels: Collection<BaseChannel>): Boolean {
        if (channels.isEmpty()) return false
        Logger.devt(LogCategory.DB, ">> ChannelDaoImpl::upsertAll(). channels: ${channels.size}")
        return writer.transaction {
            channels.toList().forEach { upsert(it) }
            true
        }
    }
}
