/*
 * Owns the SQLite connection and the channel and message DAOs built on it. open creates a
 * DatabaseHelper, gives both DAOs the same writable and readable handles and marks the database
 * opened; close shuts the helper and clears that flag. open and close are synchronized on the
 * instance, and open wraps its work in the handler's onStarted and onCompleted callbacks.
 */
package app.channelcache

import android.content.Context
import android.database.SQLException
import app.channel2.ChannelDaoImpl
import app.database.ChannelDao
import app.database.MessageDao
import logging.LogCategory
import logging.Logger
import app.message.MessageDaoImpl
import app.net.DatabaseLifecycle

internal open class SendbirdDatabase : ChannelDatabase {
    override var channelDao: ChannelDao? = null
        internal set
    override var messageDao: MessageDao? = null
        internal set
    override var isOpened: Boolean = false
        internal set

    private var databaseHelper: DatabaseHelper? = null

    override fun clearAll() {
        // This is a no-op while the database is not opened, both before the first open and after
        // close.
        if (!isOpened) {
            return
        }

        channelDao?.clear()
        messageDao?.clear()
    }

    @Synchronized
    override fun close() {
        Logger.it(LogCategory.DB, ">> DB::close()")
        databaseHelper?.close()

        isOpened = false
    }

    /**
     * This is open so that a subclass can supply its own helper.
     */
    open fun createDatabaseHelper(context: Context, handler: DatabaseLifecycle): DatabaseHelper {
        return DatabaseHelper(context, handler)
    }

    @Synchronized
    @Throws(SQLException::class)
    override fun open(context: Context, handler: DatabaseLifecycle): ChannelDatabase {
        Logger.it(LogCategory.DB, ">> DB::open(), isOpened: $isOpened")
        handler.onStarted()

        // A repeated open still reports onStarted and onCompleted but reuses the existing DAOs.
        if (isOpened) {
            Logger.it(LogCategory.DB,"++ database is already opened")
            handler.onCompleted()
            return this
        }

        // If getting a database throws, open exits before onCompleted and isOpened stays false.
        val helper = createDatabaseHelper(context, handler)
        val writableDatabase = helper.writableDatabase
        val readableDatabase = helper.readableDatabase

        channelDao = ChannelDaoImpl(
            writableDatabase,
            readableDatabase
        )

        messageDao = MessageDaoImpl(
            writableDatabase,
            readableDatabase
        )

        databaseHelper = helper
        isOpened = true

        handler.onCompleted()
        return this
    }
}
