/*
 * Lets each request through unchanged and then inspects the response. A Set-Cookie value
 * containing ss_pc_up is saved in preferences under PREF_SS_COOKIE, and a debug line is logged
 * before the response is returned.
 */
package app.di

import android.content.Context
import android.util.Log

import app.quaberex.util.PreferenceHelper

import okhttp3.Interceptor
import okhttp3.Response

class SetCookieInterceptor(
    val context: Context,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().build()
        val response = chain.proceed(request);
        // Only the first matching Set-Cookie value is kept. With no match, header is null and
        // nothing is stored.
        val header: String? = response.headers?.values("Set-Cookie")?.firstOrNull { it.contains("ss_pc_up") }
        // Keep the session cookie for later requests
        header?.let {
            if (it.contains("ss_pc_up")) {
                PreferenceHelper.setPreferenceString(context, "PREF_SS_COOKIE", it)
            }
        }
        Log.d(
            "COOKIE_DEBUG",
            (if (response.headers?.get("Set-Cookie") != null) "Set-Cookie received" else null) + " " + response.body
        )
        return response
    }
}
