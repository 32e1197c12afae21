/*
 * OkHttp interceptor that adds the Naver API gateway key-ID and key headers to each request,
 * reading both values from string resources on every call.
 */
package app.di

import android.content.Context

import com.melterio.quaberex.R

import okhttp3.Interceptor
import okhttp3.Response

class NaverApiKeyInterceptor(
    val context: Context
) : Interceptor {
    /**
     * addHeader appends, so a request that already carries either header will end up with two
     * values for it.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.request().newBuilder().addHeader(
            "X-NCP-APIGW-API-KEY-ID",
            context.resources.getString(R.string.naver_api_client_id)
        ).addHeader(
            "X-NCP-APIGW-API-KEY",
            context.resources.getString(R.string.naver_api_secret)
        ).build().run {
            chain.proceed(this)
        }
}
