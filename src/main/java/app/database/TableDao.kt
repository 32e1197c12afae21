package app.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * Queries always go through reader and writes through writer. Every method takes its own tableName
 * argument, which picks the table in place of the abstract property.
 */
abstract class TableDao<T>(
    val writer: SQLiteDatabase,
    val reader: SQLiteDatabase,
) {
    abstract val tableName: String

    fun query(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        orderBy: String?,
    ): Cursor {
        // Passes null for groupBy and having, so no grouping is applied.
        return reader.query(
            tableName,
            columns,
            selection,
            selectionArgs,
            null,
            null,
            orderBy
        )
    }

    fun query(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        orderBy: String?,
        limit: String?,
    ): Cursor {
        return reader.query(
            tableName,
            columns,
            selection,
            selectionArgs,
            null,
            null,
            orderBy,
            limit
        )
    }

    fun query(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?,
        orderBy: String?,
        limit: String?,
    ): Cursor {
        return reader.query(
            tableName,
            columns,
            selection,
            selectionArgs,
            groupBy,
            having,
            orderBy,
            limit
        )
    }

    /**
     * Builds one entity from the cursor's current row.
     */
    abstract fun cursorToEntity(cursor: Cursor): T?

    fun delete(tableName: String, whereClause: String?, whereArgs: Array<String>?): Int {
        // A null whereClause deletes every row. The count of deleted rows is returned.
        return writer.delete(tableName, whereClause, whereArgs)
    }

    abstract fun toContentValues(content: T): ContentValues

    fun insert(tableName: String, values: ContentValues?): Long {
        // Returns the new row ID, or -1 on failure. With nullColumnHack null, an empty
        // ContentValues cannot be inserted.
        return writer.insert(tableName, null, values)
    }

    fun insertOrThrow(tableName: String, values: ContentValues?): Long {
        // Same insert as above, but a failure throws SQLException instead of returning -1.
        return writer.insertOrThrow(tableName, null, values)
    }

    fun update(
        tableName: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?,
    ): Int {
        // With CONFLICT_IGNORE, rows whose update would break a constraint are left unchanged. The
        // returned count does not include them.
        return writer.updateWithOnConflict(
            tableName,
            values,
            whereClause,
            whereArgs,
            SQLiteDatabase.CONFLICT_IGNORE
        )
    }

    fun upsert(tableName: String, values: ContentValues): Long {
        // With CONFLICT_REPLACE, any row that conflicts is deleted and the new one inserted.
        // Returns the new row ID, or -1 on error.
        return writer.insertWithOnConflict(
            tableName, null, values,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    companion object {
        const val ASC = "ASC"
        const val DESC = "DESC"
        /**
         * The padding spaces let these be concatenated straight into clause strings.
         */
        const val _IN_ = " IN "
        const val _AND_ = " AND "
        const val _OR_ = " OR "

        /**
         * Converts a list of values to a comma-separated string enclosed in double quotes and parentheses.
         *
         * This function takes a list of values of any type and converts it to a string representation suitable for use in SQL IN constructs.
         * Each value is enclosed in double quotes, and the resulting list is enclosed in parentheses.
         *
         * @param args The list of values to be converted to a query string.
         *
         * @return A string representation of the list, where each value is enclosed in double quotes and separated by commas, all wrapped in parentheses.
         */
        @JvmStatic
        fun toQueryString(args: List<*>): String {
            // Example: listOf(1, "a\"b") gives ("1","a""b"). An empty list gives "()", and a null
            // element becomes "null".
            return args.joinToString(
                separator = ",",
                prefix = "(",
                postfix = ")",
                transform = { "\"${it.toString().replace("\"", "\"\"")}\"" }
            )
        }
    }
}
