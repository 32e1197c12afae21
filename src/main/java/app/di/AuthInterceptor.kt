/*
 * Adds an Authorization header, a fixed User-Agent and an X-Quaberex header to every request that
 * passes through this OkHttp interceptor, taking the key and header value from stored preferences.
 */
package app.di

import android.content.Context
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.R
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // Both values are read again on each request rather than at construction, so a changed
        // preference applies from the next call onward.
        var authKey = PreferenceHelper.getPreferenceString(context, IntentExtras.PREF_QUABEREX_API_KEY, "")
        val authHeader =
            PreferenceHelper.getPreferenceString(context, IntentExtras.PREF_QUABEREX_API_HEADER, "")

        val original = chain.request()

        // Falls back to the bundled token when no API key is stored
        val requestBuilder = original.newBuilder()
            .addHeader(
                "Authorization",
                if (authKey.isNullOrEmpty()) {
                    context.getString(R.string.token)
                } else authKey
            )
            .addHeader("User-Agent", "quaberex-android-4.1.7")
            .addHeader("X-Quaberex", authHeader!!)

        val request = requestBuilder.build()

        // The rebuilt request is handed on, so later interceptors and the server see the added
        // headers.
        return chain.proceed(request)
    }
}
