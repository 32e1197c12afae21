package eg

import android.content.Context
import android.content.SharedPreferences

/**
 * The chat SDK's own preferences (the API host it last connected to, the cached user). Until
 * [init] has run, values live in memory only.
 */
internal object SharedPrefs {
    private const val NAME = "com.sendbird.sdk.messaging.local_cache_preference"
    @Volatile
    private var prefs: SharedPreferences? = null
    private val memory = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun init(context: Context) {
        if (prefs == null) prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }

    fun getString(key: String): String? = prefs?.getString(key, null) ?: memory[key]

    fun putString(key: String, value: String) {
        val p = prefs
        if (p != null) p.edit().putString(key, value).apply() else memory[key] = value
    }

    fun remove(key: String) {
        prefs?.edit()?.remove(key)?.apply()
        memory.remove(key)
    }
}
