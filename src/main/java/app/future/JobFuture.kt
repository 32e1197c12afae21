/*
 * Adapts a coroutine Job to ListenableFuture by delegating every future method to a
 * SettableFuture. The result must be supplied through complete before the Job finishes normally.
 * When the Job ends, its completion handler copies cancellation or failure onto the underlying
 * future.
 */
package app.future

import androidx.work.impl.utils.futures.SettableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

internal class JobFuture(
    private val job: Job,
    private val underlying: SettableFuture<Any> = SettableFuture.create()
) : ListenableFuture<Any> {

    init {
        job.invokeOnCompletion { throwable ->
            if (throwable == null) {
                // On a normal finish with no earlier complete call, this require throws
                // IllegalArgumentException because no result was ever set.
                require(underlying.isDone)
            } else if (throwable is CancellationException) {
                underlying.cancel(true)
            } else {
                // Unwraps one level of cause, so get reports the inner error rather than its
                // wrapper.
                underlying.setException(throwable.cause ?: throwable)
            }
        }
    }

    override fun get(): Any? {
        return underlying.get()
    }

    override fun get(l: Long, timeUnit: TimeUnit): Any? {
        return underlying.get(l, timeUnit)
    }

    override fun addListener(runnable: Runnable, executor: Executor) {
        underlying.addListener(runnable, executor)
    }

    override fun cancel(z: Boolean): Boolean {
        // Only the underlying future is cancelled; the Job itself is left running.
        return underlying.cancel(z)
    }

    /**
     * Update being done by the `Job` with the given [result].
     */
    fun complete(result: Any?) {
        underlying.set(result)
    }

    override fun isCancelled(): Boolean {
        return underlying.isCancelled
    }

    override fun isDone(): Boolean {
        return underlying.isDone
    }
}
