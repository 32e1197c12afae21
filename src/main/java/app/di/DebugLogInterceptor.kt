/*
 * Adds the same Authorization, User-Agent and X-Quaberex headers as AuthInterceptor, then logs
 * each request's method and URL and each response's code and body object under the NETWORK_DEBUG
 * tag.
 */
package app.di

import android.content.Context
import android.util.Log
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper
import com.melterio.quaberex.R
import okhttp3.Interceptor
import okhttp3.Response

class DebugLogInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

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

        // Logs the URL of the incoming request; it matches the rebuilt request's URL because only
        // headers are added.
        Log.d("NETWORK_DEBUG", chain.request().url.toString())
        val request = requestBuilder.build()
        // Headers are left out so the credentials do not reach the log
        Log.d("NETWORK_DEBUG", "${request.method} ${request.url}")
        val response = chain.proceed(request)
        // After logging, the response is returned as received, so callers get the same response
        // object.
        Log.d("NETWORK_DEBUG", "${response.code} ${response.body}")

        return response
    }
}
