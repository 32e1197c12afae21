package app.util

import error.SendbirdException
import java.util.concurrent.Callable

internal abstract class MainThreadCallable : Callable<Any?> {
    /**
     * Submit this callable, not the object itself, to get the result and error dispatched to
     * onResultForUiThread.
     */
    val callable: Callable<Any?> = java.util.concurrent.Callable { runAndDispatch(this) }
    private fun runAndDispatch(c: MainThreadCallable): Any? {
        var result: Any? = null
        var error: SendbirdException? = null
        try {
            result = c.call()
        } catch (e: SendbirdException) {
            error = e
        } catch (e: Exception) {
            // Other exceptions are wrapped with code 800220. On any error, result stays null for
            // both the dispatch and the return.
            error = SendbirdException(e, 800220)
        }
        ThreadUtils.runOnThreadOption(c) { h -> h.onResultForUiThread(result, error) }
        return result
    }

    internal abstract fun onResultForUiThread(result: Any?, error: SendbirdException?)
}
