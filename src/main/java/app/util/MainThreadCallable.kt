package app.util

import error.SendbirdException
import java.util.concurrent.Callable

/**
 * A Callable whose result or error is also delivered through onResultForUiThread; callers must
 * submit callable, not the instance itself, to get that delivery.
 */
internal abstract class MainThreadCallable<T> : Callable<T> {
    val callable: Callable<T> = java.util.concurrent.Callable { runAndDispatch(this) }
    @Suppress("UNCHECKED_CAST")
    private fun runAndDispatch(c: MainThreadCallable<T>): T {
        var result: T? = null
        var error: SendbirdException? = null
        try {
            result = c.call()
        } catch (e: SendbirdException) {
            error = e
        } catch (e: Exception) {
            error = SendbirdException(e, 800220)
        }
        ThreadUtils.runOnThreadOption(c) { h -> h.onResultForUiThread(result, error) }
        // Errors are not rethrown: after a failure result is still null, and the unchecked cast
        // returns that null.
        return result as T
    }

    internal abstract fun onResultForUiThread(result: T?, error: SendbirdException?)
}
