/*
 * Base data-access class for one table of an SQLCipher database. Reads go through the reader
 * handle and writes through the writer handle. Each method passes its arguments on to the matching
 * library call. Subclasses supply the table name and the two row conversions, cursorToEntity and
 * toContentValues, which are used around these calls. The companion adds SQL keyword fragments and
 * a builder for IN lists.
 */
package app.database

import android.content.ContentValues
import android.database.Cursor

import net.zetetic.database.sqlcipher.SQLiteDatabase

abstract class SqlCipherTableDao<T>(val writer: SQLiteDatabase, val reader: SQLiteDatabase,) {
    abstract val tableName: String

    /**
     * The tableName parameter picks the table here, not the abstract property, and groupBy and
     * having are always passed as null.
     */
    fun query(tableName: String, columns: Array<String>?, selection: String?, selectionArgs: Array<String>?, orderBy: String?): Cursor {
        return reader.query(tableName, columns, selection, selectionArgs, null, null, orderBy)
    }

    fun query(tableName: String, columns: Array<String>?, selection: String?, selectionArgs: Array<String>?, orderBy: String?, limit: String?): Cursor {
        return reader.query(tableName, columns, selection, selectionArgs, null, null, orderBy, limit)
    }

    fun query(tableName: String, columns: Array<String>?, selection: String?, selectionArgs: Array<String>?, groupBy: String?, having: String?, orderBy: String?, limit: String?): Cursor {
        return reader.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit)
    }

    abstract fun cursorToEntity(cursor: Cursor): T?

    fun delete(tableName: String, whereClause: String?, whereArgs: Array<String>?): Int {
        return writer.delete(tableName, whereClause, whereArgs)
    }

    abstract fun toContentValues(content: T): ContentValues

    fun insert(tableName: String, values: ContentValues?): Long {
        return writer.insert(tableName, null, values)
    }

    fun insertOrThrow(tableName: String, values: ContentValues?): Long {
        return writer.insertOrThrow(tableName, null, values)
    }

    fun update(tableName: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?): Int {
        // Under CONFLICT_IGNORE, a row that would break a constraint is skipped instead of failing
        // the whole statement.
        return writer.updateWithOnConflict(tableName, values, whereClause, whereArgs, SQLiteDatabase.CONFLICT_IGNORE)
    }

    fun upsert(tableName: String, values: ContentValues): Long {
        // CONFLICT_REPLACE deletes any row that clashes on a unique key and then inserts values;
        // the call returns the new row ID or -1 on error.
        return writer.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    companion object {
        const val ASC = "ASC"
        const val DESC = "DESC"
        const val _IN_ = " IN "
        const val _AND_ = " AND "
        const val _OR_ = " OR "

        @JvmStatic
        fun toQueryString(args: List<*>): String {
            // Each item is wrapped in double quotes with any inner quotes doubled, so listOf("a",
            // "b\"c") gives ("a","b""c"); a null item becomes "null" and an empty list gives ().
            return args.joinToString(separator = ",", prefix = "(", postfix = ")", transform = { "\"${it.toString().replace("\"", "\"\"")}\"" })
        }
    }
}
