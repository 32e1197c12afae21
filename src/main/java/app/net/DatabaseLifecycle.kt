/*
 * Lifecycle callbacks for a database, with a default name and schema version that implementers may
 * override.
 */
package app.net

internal interface DatabaseLifecycle {
    fun getDbName(): String {
        return "sendbird_master.db"
    }

    fun getDbVersion(): Int {
        return 4005
    }

    fun onStarted()

    fun onUpgrade(oldVersion: Int, newVersion: Int)

    fun onCreate()

    fun onOpened()

    fun onCompleted()
}
