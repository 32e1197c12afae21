/*
 * Deletes or measures the database file at the context's database path for DATABASE_NAME. Deleting
 * a file that does not exist counts as success.
 */
package app.channelcache

import android.content.Context
import logging.Logger

internal object DatabaseFileManager {
    fun deleteDatabase(context: Context): Boolean {
        Logger.dev("deleteDatabase()")
        val dbFile = context.getDatabasePath(DATABASE_NAME)

        if (dbFile.exists()) {
            Logger.dev("deleteDatabase() dbFile exists")
            return dbFile.delete()
        }

        Logger.dev("deleteDatabase() dbFile doesn't exist")
        return true
    }

    fun getDatabaseSize(context: Context): Long {
        val dbFile = context.getDatabasePath(DATABASE_NAME)
        // File.length returns 0 when the file does not exist.
        return dbFile.length()
    }
}
