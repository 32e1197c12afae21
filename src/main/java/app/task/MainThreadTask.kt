/*
 * Runs call() on the worker thread, posts its result or error to onResultForUiThread on the main
 * looper, and blocks until that callback finishes before returning the result. Subclasses supply
 * both methods and hand callable to an executor.
 */
package app.task

import android.os.Handler
import android.os.Looper
import error.SendbirdException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

abstract class MainThreadTask {

    private val callableTask: SafeCallableTask = object : SafeCallableTask() {
        @Throws(InterruptedException::class)
        public override fun call(): Any? {
            var result: Any? = null
            var exception: SendbirdException?
            try {
                result = this@MainThreadTask.call()
                exception = null
            } catch (e: SendbirdException) {
                exception = e
            } catch (e: Exception) {
                // Any other exception is wrapped with code 800220, so the UI callback only ever
                // sees a SendbirdException.
                exception = SendbirdException(e.message, 800220)
            }

            // The callable must not run on the main thread, because await would block the very
            // thread that has to run the posted block.
            val latch = CountDownLatch(1)
            mainHandler.post {
                try {
                    this@MainThreadTask.onResultForUiThread(result, exception)
                } finally {
                    latch.countDown()
                }
            }

            // Block the worker thread until the UI-thread callback has finished.
            latch.await()

            return result
        }
    }

    val callable: Callable<Any?>
        get() = callableTask.callable

    @Throws(Exception::class)
    abstract fun call(): Any

    abstract fun onResultForUiThread(result: Any?, exception: SendbirdException?)

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
    }

}
