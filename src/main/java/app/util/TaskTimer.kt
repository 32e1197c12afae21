package app.util

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A named timer on its own thread: once() runs the action after the delay, start() runs it every
 * interval. The action receives the timer's tag.
 */
internal class TaskTimer(
    private val name: String,
    private val delay: Long,
    private val interval: Long,
    private val isDaemon: Boolean,
    private val action: (Any?) -> Unit,
    private val tag: Any? = null
) {
    private var executor: ScheduledExecutorService? = null
    private var future: ScheduledFuture<*>? = null

    /** A one-shot timer. */
    constructor(name: String, delay: Long, action: (Any?) -> Unit) : this(name, delay, delay, true, action)

    /** A repeating timer that first fires after one interval. */
    constructor(name: String, interval: Long, isDaemon: Boolean, action: (Any?) -> Unit, tag: Any?) :
        this(name, interval, interval, isDaemon, action, tag)

    @Synchronized
    fun once() {
        future = newExecutor().schedule({ action(tag) }, delay, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun start() {
        future = newExecutor().scheduleAtFixedRate({ action(tag) }, delay, interval, TimeUnit.MILLISECONDS)
    }

    /** Pass false from the timer's own action, so the running action is not interrupted. */
    @Synchronized
    fun stop(mayInterruptIfRunning: Boolean = false) {
        future?.cancel(mayInterruptIfRunning)
        future = null
        if (mayInterruptIfRunning) executor?.shutdownNow() else executor?.shutdown()
        executor = null
    }

    private fun newExecutor(): ScheduledExecutorService {
        stop(false)
        return java.util.concurrent.Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, name).also { it.isDaemon = isDaemon }
        }.also { executor = it }
    }

    companion object {
        /** Blocks the calling thread for the given milliseconds. */
        @JvmStatic
        fun await(millis: Long) {
            try {
                Thread.sleep(millis)
            } catch (ignored: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }
}

internal typealias SimpleTimer = TaskTimer
internal typealias ResponseTimer = TaskTimer
internal typealias ScheduledTask = TaskTimer
