/*
 * Adds an Api-Token header, read from a string resource, to every request that passes through
 * OkHttp, then forwards the rebuilt request down the chain.
 */
package app.di

import android.content.Context

import com.melterio.quaberex.R

import okhttp3.Interceptor
import okhttp3.Response

class SendbirdTokenInterceptor(
    val context: Context
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader(
                "Api-Token",
                context.resources.getString(R.string.sendbird_android_api_token)
            ).build()
        return chain.proceed(request)
    }
}
