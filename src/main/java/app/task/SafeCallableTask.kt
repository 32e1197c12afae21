/*
 * Turns call() into a Callable that logs any Exception thrown by call() and returns null, so the
 * backing Future completes with null instead of that exception.
 */
package app.task

import logging.Logger as ExceptionLogger
import java.io.IOException
import java.util.concurrent.Callable

abstract class SafeCallableTask {

    private fun runSafely(): Any? {
        var result: Any? = null
        try {
            result = call()
        } catch (e: Exception) {
            ExceptionLogger.e(e)
        }

        return result
    }

    @Throws(IOException::class)
    protected abstract fun call(): Any?

    val callable: Callable<Any?>
        get() {
            return Callable { runSafely() }
        }

}
