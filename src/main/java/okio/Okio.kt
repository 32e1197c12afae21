/*
 * Provides buffering wrappers for Source and Sink, a blackhole sink factory, and a use helper that
 * runs a block on a Closeable and then closes it.
 */
package okio

import java.io.Closeable

public fun Source.buffer(): BufferedSource = RealBufferedSource(this)

public fun <T : Closeable?, R> T.use(block: (T) -> R): R {
    var exception: Throwable? = null
    val result = try {
        block(this)
    } catch (e: Throwable) {
        exception = e
        null
    }
    // Always close; a close failure is attached to the block's failure, if any
    when {
        // A null receiver is not closed. A block failure is rethrown after closing; otherwise the
        // block's result is returned.
        this == null -> {}
        exception == null -> close()
        else ->
            try {
                close()
            } catch (closeException: Throwable) {
                exception.addSuppressed(closeException)
            }
    }
    if (exception != null) throw exception
    @Suppress("UNCHECKED_CAST")
    return result as R
}

public fun Sink.buffer(): BufferedSink = RealBufferedSink(this)

public fun blackhole(): Sink = BlackholeSink()
