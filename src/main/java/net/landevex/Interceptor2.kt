/*
 * Declares a single-method interceptor over OkHttp requests, whose Chain exposes the current
 * request and forwards a request to get the Response.
 */
package net.landevex

import okhttp3.Request
import okhttp3.Response

fun interface Interceptor2 {
    fun intercept(chain: Chain): Response

    interface Chain {
        fun request(): Request

        fun proceed(request: Request): Response
    }

    companion object {
        inline fun _deprecated_Interceptor(crossinline block: Interceptor2.Chain.() -> Response): Interceptor2 =
            Interceptor2 { block(it) }
    }
}
