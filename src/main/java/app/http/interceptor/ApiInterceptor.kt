package app.http.interceptor

import logging.LogCategory
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each API call with its status and time on the API log channel. */
internal object ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = chain.proceed(request)
        Logger.devt(LogCategory.API, "${request.method} ${request.url.encodedPath} -> ${response.code} (${System.currentTimeMillis() - start} ms)")
        return response
    }
}
