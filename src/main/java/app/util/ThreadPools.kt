/*
 * Runs submitted tasks one at a time on a single daemon thread. It keeps the Future of each submit
 * call in a set, which submit prunes and cancelAll empties.
 */
package app.util

import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * A named single-thread executor that remembers the work submitted to it, so cancelAll can cancel
 * whatever has not finished yet.
 */
class ThreadPools private constructor(name: String) : ThreadPoolExecutor(
    1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), namedFactory(name)
) {
    /**
     * Both track and cancelAll lock this set, so their multi-step updates happen as one step.
     */
    private val futures: MutableSet<Future<*>> = Collections.synchronizedSet(mutableSetOf())

    /**
     * Turns false as soon as shutdown begins, even while queued tasks are still running.
     */
    val isEnabled: Boolean
        get() = !isShutdown && !isTerminated

    override fun <T> submit(task: Callable<T>): Future<T> = track(super.submit(task))

    override fun submit(task: Runnable): Future<*> = track(super.submit(task))

    private fun <F : Future<*>> track(future: F): F {
        synchronized(futures) {
            // Dropping finished futures here stops the set from growing with completed work.
            futures.removeAll { it.isDone }
            futures.add(future)
        }
        return future
    }

    fun cancelAll(mayInterruptIfRunning: Boolean) {
        synchronized(futures) {
            // Futures that finished since the last submit may still be here; cancelling them
            // changes nothing.
            futures.forEach { it.cancel(mayInterruptIfRunning) }
            futures.clear()
        }
    }

    companion object {
        private fun namedFactory(name: String): ThreadFactory {
            val count = AtomicInteger()
            // A replacement thread gets the next number, e.g. pool-1 then pool-2.
            return ThreadFactory { r -> Thread(r, "$name-${count.incrementAndGet()}").apply { isDaemon = true } }
        }

        @JvmStatic
        fun newSingleThreadExecutor(name: String): ThreadPools = ThreadPools(name)
    }
}
