package app.util

/**
 * A timestamp that only moves one way per call: [setIfBigger] keeps the latest value seen,
 * [setIfSmallerOrHasInitialValue] the earliest one (the first value always replaces the initial).
 */
class TimestampTracker(private val initialValue: Long) {
    private var value: Long = initialValue

    @Synchronized
    fun get(): Long = value

    @Synchronized
    fun setIfBigger(ts: Long): Boolean {
        if (ts <= value) return false
        value = ts
        return true
    }

    @Synchronized
    fun setIfSmallerOrHasInitialValue(ts: Long): Boolean {
        if (value != initialValue && ts >= value) return false
        value = ts
        return true
    }

    override fun toString(): String = "TimestampTracker(value=$value)"
}
