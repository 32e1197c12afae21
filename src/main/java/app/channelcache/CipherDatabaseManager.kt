/*
 * Opens and owns a SQLCipher-encrypted cache database and exposes channel and message DAOs built
 * on it. open() reports progress to a DatabaseLifecycle, loads the native library and builds a
 * CipherDbHelper keyed with the password. It then hands both the writable and the readable handle
 * to each DAO. close() closes the helper and clears the opened flag. open() and close() are
 * synchronized on the instance, and clearAll() acts only while the database is open.
 */
package app.channelcache

import android.content.Context
import app.channel2.SqlcipherChannelDaoImpl
import app.database.ChannelDao
import app.database.MessageDao
import app.message.SqlcipherMessageDaoImpl
import app.net.DatabaseLifecycle
import logging.LogCategory
import logging.Logger
import net.zetetic.database.sqlcipher.SQLiteConnection
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook

internal class CipherDatabaseManager(
    private val password: String,
    private val license: String?
) : CacheDatabase {

    private var database: CipherDbHelper? = null
    override var channelDao: ChannelDao? = null
        private set
    override var messageDao: MessageDao? = null
        private set

    /**
     * Set only after the helper and both DAOs are ready; close() resets it but leaves the DAO
     * references in place, so callers must check isOpened.
     */
    private var opened: Boolean = false
    override val isOpened: Boolean
        get() = opened

    override fun clearAll() {
        if (!isOpened) {
            return
        }
        channelDao?.clear()
        messageDao?.clear()
    }

    @Synchronized
    override fun close() {
        Logger.it(LogCategory.DB, ">> DB::close()")
        database?.close()
        opened = false
    }

    @Synchronized
    override fun open(context: Context, handler: DatabaseLifecycle): CacheDatabase {
        Logger.it(LogCategory.DB, ">> DB::open()")
        // onStarted is sent on every call; when the database is already open, onCompleted follows
        // at once.
        handler.onStarted()

        if (isOpened) {
            Logger.it(LogCategory.DB, "++ database is already opened")
            handler.onCompleted()
            return this
        }

        System.loadLibrary("sqlcipher")

        val errorHandler = CorruptionErrorHandler()
        // Applies the SQLCipher license, if any, before the key is set
        val hook = object : SQLiteDatabaseHook {
            override fun preKey(connection: SQLiteConnection) {
                if (license != null) {
                    val pragmaCommand = String.format(
                        "PRAGMA cipher_license = '%s';",
                        license,
                    )
                    connection.executeForString(pragmaCommand, arrayOf(), null)
                }
            }

            override fun postKey(connection: SQLiteConnection) { }
        }

        val helper = CipherDbHelper(
            context.applicationContext,
            handler,
            password,
            1,
            errorHandler,
            hook,
            true
        )
        Thread.sleep(3 * 1000L)
        // Getting the writable database opens the file and runs the helper's create, upgrade and
        // open callbacks; if this throws, opened stays false and onCompleted is never sent.
        val db = helper.writableDatabase
        val readableDb = helper.readableDatabase
        channelDao = SqlcipherChannelDaoImpl(db, readableDb)
        messageDao = SqlcipherMessageDaoImpl(db, readableDb)
        database = helper
        opened = true
        handler.onCompleted()
        return this
    }
}
