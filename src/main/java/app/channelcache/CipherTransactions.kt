/*
 * Runs a block in a SQLCipher transaction; an exception or non-local return skips
 * setTransactionSuccessful, so endTransaction rolls back.
 */
package app.channelcache

import net.zetetic.database.sqlcipher.SQLiteDatabase

inline fun <T> SQLiteDatabase.cipherTransaction(
    runnable: () -> T
): T {
    try {
        beginTransaction()
        val result = runnable.invoke()
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
