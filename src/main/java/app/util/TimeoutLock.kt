package app.util

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Thrown by [TimeoutLock.await] when the lock is not released in time. */
class TimeoutException2(message: String) : Exception(message)

/**
 * A one-shot gate: await() blocks until release() or the timeout, which throws
 * [TimeoutException2]; shutdown() lets a waiter go.
 */
class TimeoutLock(private val name: String, private val timeout: Int, private val unit: TimeUnit) {
    private val latch = CountDownLatch(1)

    @Throws(TimeoutException2::class, InterruptedException::class)
    fun await() {
        if (!latch.await(timeout.toLong(), unit)) throw TimeoutException2("$name timed out after $timeout $unit")
    }

    fun release() = latch.countDown()

    fun shutdown() = latch.countDown()
}
