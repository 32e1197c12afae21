/*
 * Wraps each open helper the delegate factory creates in an AutoCloserOpenHelper, giving every
 * wrapper this factory makes the same autoCloser instance.
 */
package db.autoclose

import androidx.sqlite.db.SupportSQLiteOpenHelper

internal class AutoCloserOpenHelperFactory(
    private val delegate: SupportSQLiteOpenHelper.Factory,
    private val autoCloser: AutoCloser,
) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): AutoCloserOpenHelper = AutoCloserOpenHelper(
        delegate.create(configuration),
        autoCloser,
    )
}
