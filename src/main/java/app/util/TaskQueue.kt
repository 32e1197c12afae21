/*
 * Hands each task's callable to the given executor and returns its future; shutdownNowAndAwait
 * stops the executor, then waits at most one second before returning.
 */
package app.util

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/** Runs [MainThreadCallable]s one after another on the given executor. */
internal class TaskQueue(private val executor: ThreadPools) {
    fun <T> addTask(task: MainThreadCallable<T>): Future<T> = executor.submit(task.callable)

    fun cancelAll(mayInterruptIfRunning: Boolean = false) = executor.cancelAll(mayInterruptIfRunning)

    fun shutdownNowAndAwait() {
        executor.shutdownNow()
        executor.awaitTermination(1, TimeUnit.SECONDS)
    }
}
