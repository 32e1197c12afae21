/*
 * Exposes two getters to JavaScript running in a WebView: the member id from AgmGlobal and the
 * in-app web API key stored in preferences.
 */
package app.quaberex.util

import android.content.Context
import android.webkit.JavascriptInterface

import com.melterio.quaberex.AgmGlobal

class JsBridge(private val context: Context) {
    @JavascriptInterface
    fun getMemberId(): String {
        return AgmGlobal.getKakaoId(context)
    }

    @JavascriptInterface
    fun getWebApiKey(): String {
        return PreferenceHelper.getPreferenceString(context,IntentExtras.PREF_QUABEREX_IN_APP_WEB_API_KEY,"")
    }
}
