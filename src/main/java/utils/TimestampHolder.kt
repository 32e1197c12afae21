package utils

import java.util.concurrent.atomic.AtomicLong

/** A timestamp shared between threads: set outright, or moved only further out (bigger or smaller). */
internal class TimestampHolder(initial: Long) {
    private val value = AtomicLong(initial)

    fun get(): Long = value.get()

    fun set(ts: Long) = value.set(ts)

    /** Takes [ts] only when it is bigger than the held one; true when it changed. */
    fun setIfBigger(ts: Long): Boolean {
        while (true) {
            val current = value.get()
            if (ts <= current) return false
            if (value.compareAndSet(current, ts)) return true
        }
    }

    /** Takes [ts] only when it is smaller than the held one; true when it changed. */
    fun setIfSmaller(ts: Long): Boolean {
        while (true) {
            val current = value.get()
            if (ts >= current) return false
            if (value.compareAndSet(current, ts)) return true
        }
    }

    override fun toString(): String = "TimestampHolder(${value.get()})"
}
