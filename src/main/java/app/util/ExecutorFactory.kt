/*
 * Builds thread pools whose threads are daemon threads named after the pool plus a running count,
 * so the pools' threads do not keep the JVM alive by themselves.
 */
package app.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Executors whose threads carry the given name, so the SDK's threads can be told apart. */
object ExecutorFactory {
    private fun factory(name: String): ThreadFactory {
        // Each factory has its own counter, so a pool named "TaskRunner" gets threads
        // TaskRunner-1, TaskRunner-2 and so on.
        val count = AtomicInteger()
        return ThreadFactory { r -> Thread(r, "$name-${count.incrementAndGet()}").apply { isDaemon = true } }
    }

    @JvmStatic
    fun newSingleThreadExecutor(name: String): ExecutorService = Executors.newSingleThreadExecutor(factory(name))

    @JvmStatic
    fun newFixedThreadPool(threads: Int, name: String): ExecutorService = Executors.newFixedThreadPool(threads, factory(name))

    @JvmStatic
    fun newCachedThreadPool(name: String): ExecutorService = Executors.newCachedThreadPool(factory(name))
}
