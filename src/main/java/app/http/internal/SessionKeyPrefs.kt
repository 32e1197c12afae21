package app.http.internal

import android.content.Context

/** Keeps the current session key across process restarts, in the SDK's own preferences file. */
internal class SessionKeyPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("com.sendbird.sdk.session_key", Context.MODE_PRIVATE)

    var sessionKey: String?
        get() = prefs.getString(KEY, null)
        set(value) {
            prefs.edit().apply { if (value == null) remove(KEY) else putString(KEY, value) }.apply()
        }

    private companion object {
        const val KEY = "KEY_SESSION_KEY"
    }
}
