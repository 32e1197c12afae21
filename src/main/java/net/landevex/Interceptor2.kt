package net.landevex

import okhttp3.Request
import okhttp3.Response as Disposable

fun interface Interceptor2 {
    fun intercept(chain: Chain): Disposable

    interface Chain {
        fun request(): Request

        fun proceed(request: Request): Disposable
    }

    companion object {
        /**
         * Builds an Interceptor2 from a lambda that runs with the chain as receiver.
         */
        inline fun _deprecated_Interceptor(crossinline block: Interceptor2.Chain.() -> Disposable): Interceptor2 =
            Interceptor2 { block(it) }
    }
}
