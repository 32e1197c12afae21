/*
 * Opens the encrypted cache database through SQLCipher's SQLiteOpenHelper, taking its name and
 * schema version from the DatabaseLifecycle handler and passing create, upgrade and open events on
 * to it. On a new file it creates the channel and message tables. On an upgrade from any version
 * below 4005 it drops and re-creates those tables and removes the channel sync preferences, so
 * every cached row is lost. Write-ahead logging is switched off each time a connection is
 * configured.
 */
package app.channelcache

import android.content.Context
import app.net.DatabaseLifecycle
import logging.LogCategory
import logging.Logger
import net.zetetic.database.DatabaseErrorHandler
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook
import net.zetetic.database.sqlcipher.SQLiteOpenHelper

/**
 * The password keys the database; minimumVersion, errorHandler, hook and async are passed
 * unchanged to the superclass.
 */
internal open class CipherDbHelper(
    context: Context,
    val handler: DatabaseLifecycle,
    password: String,
    minimumVersion: Int,
    errorHandler: DatabaseErrorHandler?,
    hook: SQLiteDatabaseHook?,
    async: Boolean
    ) : SQLiteOpenHelper(
    context.applicationContext, handler.getDbName(), password, null,
    handler.getDbVersion(), minimumVersion, errorHandler, hook, async
) {

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        Logger.it(LogCategory.DB, ">> SendbirdDataBaseHelper::onConfigure()")
        // This runs before the create, upgrade and open callbacks, so the table work happens
        // without write-ahead logging.
        db.disableWriteAheadLogging()
    }

    override fun onCreate(db: SQLiteDatabase) {
        Logger.it(LogCategory.DB, ">> SendbirdDataBaseHelper::onCreate()")
        // The handler is told before the tables exist.
        handler.onCreate()

        // Channels are keyed by channel_url alone, so each channel has at most one row; flags such
        // as is_frozen default to 0, and the whole object is kept in serialized_data.
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        // Messages are keyed by (channel_url, message_id, request_id), so one message_id can
        // appear once per request_id within a channel; created_at is required and sending_status
        // starts as 'none'.
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        Logger.it(LogCategory.DB, ">> SendbirdDataBaseHelper::onOpen()")
        handler.onOpened()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.it(
            LogCategory.DB,
            ">> SendbirdDataBaseHelper::onUpgrade oldVersion=$oldVersion, newVersion=$newVersion"
        )
        handler.onUpgrade(oldVersion, newVersion)

        // Example: an upgrade from 4004 wipes and rebuilds both tables, while an upgrade from 4005
        // or later only notifies the handler.
        if (oldVersion < 4005) {
            createTables(db)
        }
    }

    // Drops and re-creates both cache tables, then clears the channel sync preferences
    private fun createTables(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS sendbird_channel_table")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        db.execSQL("DROP TABLE IF EXISTS sendbird_message_table;")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
        LocalCachePreferences.removeChannelSyncData()
    }
}
