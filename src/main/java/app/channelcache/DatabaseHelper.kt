/*
 * Opens the unencrypted cache database with the platform SQLiteOpenHelper, taking the file name
 * and schema version from the DatabaseLifecycle handler and forwarding create, upgrade and open
 * events to it. It defines the same channel and message tables as the encrypted helper. An upgrade
 * from a version below 4005 drops and re-creates those tables and clears the channel sync
 * preferences, losing all cached rows. Write-ahead logging is turned off while each connection is
 * configured.
 */
package app.channelcache

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.net.DatabaseLifecycle
import logging.LogCategory
import logging.Logger

internal open class DatabaseHelper(
    context: Context,
    val handler: DatabaseLifecycle
) : SQLiteOpenHelper(
    context.applicationContext, handler.getDbName(), null, handler.getDbVersion()
) {

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        Logger.it(LogCategory.DB, ">> SendbirdDataBaseHelper::onConfigure()")
        // onConfigure runs before onCreate, onUpgrade and onOpen, so the journal mode is set
        // before any table work.
        db.disableWriteAheadLogging()
    }

    override fun onCreate(db: SQLiteDatabase) {
        Logger.it(LogCategory.DB, ">> SendbirdDataBaseHelper::onCreate()")
        // This runs inside the platform helper's version-setting transaction, so a failure here or
        // in the statements below leaves the version unset and the creation rolled back.
        handler.onCreate()

        // channel_url alone is the key, so each channel has at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        // created_at is required; the other columns fall back to their defaults, with
        // sending_status starting as 'none'.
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

        // For example, going from 4004 to any newer version rebuilds both tables, while starting
        // from 4005 or higher leaves them as they are.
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
