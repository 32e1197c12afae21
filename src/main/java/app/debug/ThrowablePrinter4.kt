package app.debug

/**
 * Error handler: prints the throwable's stack trace to standard error.
 */
internal object ThrowablePrinter4 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
