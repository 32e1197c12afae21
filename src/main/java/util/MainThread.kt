/*
 * Runs a block on the main thread through one lazily created Handler, with the non-null data as
 * receiver; null data posts nothing.
 */
package util

import android.os.Handler
import android.os.Looper

private fun mainHandler(): Handler {
    return mainHandlerLazy.value
}

private val mainHandlerLazy: Lazy<Handler> = lazy {
    Handler(Looper.getMainLooper())
}

fun <T : Any> runOnUiThread(data: T?, block: T.() -> Unit) {
    data?.let {
        mainHandler().post {
            block(it)
        }
    }
}
