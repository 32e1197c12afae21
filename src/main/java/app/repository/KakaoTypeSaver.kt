/*
 * Picks the inquiry type from a remote config value and an optional fallback. It writes that
 * choice to the inquiry-type preference before returning it, so every call both decides and
 * stores.
 */
package app.repository

import app.quaberex.util.IntentExtras
import com.melterio.quaberex.data.entity.RemoteConfig

private class KakaoTypeSaver(
    val fallback: String?,
    val repository: AppConfigRepository
): (RemoteConfig) -> String? {
    override fun invoke(it: RemoteConfig): String? {
        // The two FORCE values bypass the fallback. With fallback SMS, a value of FORCE_KAKAO
        // returns FORCE_KAKAO, and a value of KAKAO returns SMS.
        return (if (fallback != null && it.value != "FORCE_KAKAO" && it.value != "FORCE_SMS") {
            // An empty fallback counts as none here, so the result is the remote value, or KAKAO
            // when that is null.
            if (!fallback.isNullOrEmpty()) fallback else it.value ?: "KAKAO"
        } else {
            // Without a fallback the value passes through even when null; in that case only the
            // stored copy becomes KAKAO.
            it.value
        }).also { result ->
            repository.rxSharedPreferences
                    .getString(IntentExtras.PREF_IN_APP_GOLF_COURSE_TEE_INQUIRY_TYPE).set(result ?: "KAKAO")
        }
    }
}
