/*
 * Wraps submit, schedule and execute calls on executors so that a call is made only while
 * isEnabled reports the executor as neither shut down nor terminated. Any exception from the call
 * is swallowed, giving a null Future or no action instead. Extension forms and nullable-parameter
 * forms cover the same cases, and ExecutorUtils exposes two of them as object functions.
 * shutdownNowAndAwait is the teardown side: it stops a service and waits briefly for it.
 */
package app.util

import logging.Logger
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * A null service, a disabled service and a schedule call that throws all yield null, so callers
 * must treat null as "not scheduled".
 */
fun <T> scheduleIfEnabled(
    service: ScheduledExecutorService?,
    task: Callable<T>,
    delay: Long,
    unit: TimeUnit
): Future<T>? {
    return try {
        service?.let { if (it.isEnabled()) it.schedule(task, delay, unit) else null }
    } catch (e: Exception) {
        null
    }
}

fun <T> ExecutorService.submitIfEnabled(task: Callable<T>): Future<T>? {
    // The try is still needed after isEnabled, because the service can be shut down between the
    // check and submit; the rejection that follows is caught here and turned into null.
    return try {
        if (isEnabled()) {
            submit(task)
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

@JvmName("scheduleIfEnabledOnDisposable")
fun <T> ScheduledExecutorService.scheduleIfEnabled(
    task: Callable<T>,
    delay: Long,
    unit: TimeUnit
): Future<T>? {
    return try {
        if (isEnabled()) schedule(task, delay, unit) else null
    } catch (e: Exception) {
        null
    }
}

fun <T> TaskExecutor.submitIfEnabled(task: Callable<T>): Future<T>? {
    return try {
        if (isEnabled()) submit(task) else null
    } catch (e: Exception) {
        null
    }
}

fun ExecutorService.executeIfEnabled(runnable: Runnable) {
    try {
        if (isEnabled()) execute(runnable)
    } catch (e: Exception) {
        // ignore
    }
}

/**
 * Returns true only when both flags are false; otherwise it logs both flags so a skipped task can
 * be traced.
 */
fun ExecutorService.isEnabled(): Boolean {
    return (!isShutdown && !isTerminated).also {
        if (isShutdown || isTerminated) Logger.dev("isEnabled $this: shutdown=$isShutdown, terminated=$isTerminated")
    }
}

/**
 * Shuts the service down immediately and waits up to [timeoutMillis] for it to terminate.
 * Returns the runnables that never started.
 */
internal fun ExecutorService.shutdownNowAndAwait(timeoutMillis: Long = 100): List<Runnable> {
    val runnables = shutdownNow()
    try {
        if (!this.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) {
            Logger.dev("Timeout elapsed before termination. timeout: ${timeoutMillis} ms")
        }
    } catch (e: InterruptedException) {
        Logger.dev(e)
        // Restores the interrupt flag that catching InterruptedException cleared, so code further
        // up the stack can still see it.
        Thread.currentThread().interrupt()
    }
    return runnables
}

/** The executor helpers above as the collections and senders call them: ExecutorUtils.submitIfEnabled(worker) { ... }. */
internal object ExecutorUtils {
    fun <T> submitIfEnabled(service: ExecutorService?, task: Callable<T>): Future<T>? =
        try {
            if (service != null && service.isEnabled()) service.submit(task) else null
        } catch (e: Exception) {
            null
        }

    fun executeIfEnabled(service: ExecutorService?, runnable: Runnable) {
        service?.executeIfEnabled(runnable)
    }
}
