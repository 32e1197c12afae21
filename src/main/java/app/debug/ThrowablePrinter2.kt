package app.debug

/**
 * Error handler that writes the throwable's stack trace to standard error.
 */
internal object ThrowablePrinter2 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
