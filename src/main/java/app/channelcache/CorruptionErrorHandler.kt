package app.channelcache

import logging.LogCategory
import logging.Logger
import net.zetetic.database.DatabaseErrorHandler
import net.zetetic.database.DefaultDatabaseErrorHandler
import net.zetetic.database.sqlcipher.SQLiteDatabase

/**
 * Called when SQLCipher finds the cache database corrupt: logs it and lets the library's default
 * handler delete the file, so the cache is rebuilt on the next open.
 */
internal class CorruptionErrorHandler : DatabaseErrorHandler {
    override fun onCorruption(dbObj: SQLiteDatabase) {
        Logger.it(LogCategory.DB, "cache database corrupted: ${dbObj.path}")
        DefaultDatabaseErrorHandler().onCorruption(dbObj)
    }
}
