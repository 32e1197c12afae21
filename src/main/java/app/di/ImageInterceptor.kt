package app.di

import android.content.Context
import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * For the static image host: its files need no credentials, so only the app's User-Agent is sent.
 */
class ImageInterceptor(val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", "quaberex-android-4.1.7")
            .build()
        Log.d("NETWORK_DEBUG", "${request.method} ${request.url}")
        return chain.proceed(request)
    }
}
