/*
 * Picks the map open-field button status from a remote config value and an optional fallback. It
 * writes that choice to its preference before returning it, so every call both decides and stores.
 */
package app.repository

import app.quaberex.util.IntentExtras
import com.melterio.quaberex.data.entity.RemoteConfig

private class OpenStatusSaver(
    val fallback: String?,
    val repository: AppConfigRepository
): (RemoteConfig) -> String? {
    override fun invoke(it: RemoteConfig): String? {
        // FORCE_OPEN and FORCE_CLOSE bypass the fallback. With fallback CLOSE, a value of
        // FORCE_OPEN returns FORCE_OPEN, and a value of OPEN returns CLOSE.
        return (if (fallback != null && it.value != "FORCE_OPEN" && it.value != "FORCE_CLOSE") {
            // An empty fallback counts as none here, so the result is the remote value, or OPEN
            // when that is null.
            if (!fallback.isNullOrEmpty()) fallback else it.value ?: "OPEN"
        } else {
            // Without a fallback the value passes through even when null; in that case only the
            // stored copy becomes OPEN.
            it.value
        }).also { result ->
            repository.rxSharedPreferences
                    .getString(IntentExtras.PREF_IN_APP_OPEN_FIELD_BUTTON_ON_MAP).set(result ?: "OPEN")
        }
    }
}
