/*
 * Wraps one private SharedPreferences file for the local cache, which init() must load before
 * anything else works. Until then every getter returns null and every writer or remover returns
 * without effect. Getters also return null for a missing key, so an absent value is told apart
 * from a stored zero, false or empty string. Writes go through apply(), so they are visible in
 * memory at once and reach disk later.
 */
package app.channelcache

import android.content.Context
import android.content.SharedPreferences
import app.util.ExecutorFactory
import java.util.concurrent.Callable

object LocalCachePreferences {

    private lateinit var preferences: SharedPreferences

    private fun initPreferences(context: Context): Boolean {
        preferences = context.applicationContext.getSharedPreferences(
            "com.sendbird.sdk.messaging.local_cache_preference",
            Context.MODE_PRIVATE
        )
        return true
    }

    /**
     * True until init() succeeds, and never true again after that.
     */
    private val isUninitialized: Boolean
        get() = !::preferences.isInitialized

    fun clearAll() {
        if (isUninitialized) {
            return
        }
        preferences.edit().clear().apply()
    }

    fun clearAllLocalCachePrefs() {
        if (isUninitialized) {
            return
        }
        // Read before clearing so the changelog base timestamp survives the wipe: a stored 1000 is
        // written back as 1000, while an absent key stays absent.
        val baseTs = getLong("KEY_CHANGELOG_BASE_TS")
        clearAll()
        baseTs?.let { putLong("KEY_CHANGELOG_BASE_TS", it) }
    }

    fun getBoolean(key: String): Boolean? {
        if (isUninitialized) {
            return null
        }
        return if (!preferences.contains(key)) null else preferences.getBoolean(
            key,
            java.lang.Boolean.FALSE
        )
    }

    fun getInt(key: String): Int? {
        if (isUninitialized) {
            return null
        }
        return if (!preferences.contains(key)) null else preferences.getInt(key, 0)
    }

    fun getLong(key: String): Long? {
        if (isUninitialized) {
            return null
        }
        return if (!preferences.contains(key)) null else preferences.getLong(key, 0)
    }

    fun getString(key: String): String? {
        if (isUninitialized) {
            return null
        }
        return if (!preferences.contains(key)) null else preferences.getString(key, "")
    }

    @Synchronized
    fun init(context: Context): Boolean {
        // Later calls after a successful init return true without loading again; the lock on the
        // object keeps two first calls from both loading.
        if (!isUninitialized) {
            return true
        }
        val executor = ExecutorFactory.newSingleThreadExecutor("lcp_init")
        try {
            // The load runs on its own single thread and get() blocks until it ends; any throwable
            // makes init return false with preferences still uninitialized, and the executor is
            // shut down on both paths.
            executor.submit(Callable { initPreferences(context) }).get()
        } catch (ignored: Throwable) {
            executor.shutdown()
            return false
        }
        executor.shutdown()
        return true
    }

    fun putBoolean(key: String, value: Boolean) {
        if (isUninitialized) {
            return
        }
        preferences.edit().putBoolean(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        if (isUninitialized) {
            return
        }
        preferences.edit().putInt(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        if (isUninitialized) {
            return
        }
        preferences.edit().putLong(key, value).apply()
    }

    fun putString(key: String, value: String) {
        if (isUninitialized) {
            return
        }
        preferences.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        if (isUninitialized) {
            return
        }
        // When the key is absent, no editor is created.
        if (preferences.contains(key)) {
            preferences.edit().remove(key).apply()
        }
    }

    /**
     * Drops the per-order sync tokens, the changelog tokens and timestamp, the completion markers
     * and the synced URL lists, while other keys such as KEY_CHANGELOG_BASE_TS remain; it does
     * nothing before init().
     */
    fun removeChannelSyncData() {
        remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE")
        remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL")
        remove("KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL")

        remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE")
        remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL")
        remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL")

        remove("KEY_CHANNEL_SYNC_COMPLETE")
        remove("KEY_FASTEST_COMPLETED_ORDER")

        remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN")
        remove("KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS")

        remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
        remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
    }
}
