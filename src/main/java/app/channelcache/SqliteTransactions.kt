/*
 * Runs a block inside a SQLite transaction and commits only if the block returns without throwing.
 */
package app.channelcache

import android.database.sqlite.SQLiteDatabase

internal fun <T> SQLiteDatabase.transaction(runnable: () -> T) =
    try {
        beginTransaction()
        runnable().also {
            setTransactionSuccessful()
        }
    } finally {
        endTransaction()
    }
