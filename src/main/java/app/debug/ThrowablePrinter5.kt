package app.debug

/**
 * Handler that dumps the throwable's stack trace to standard error.
 */
internal object ThrowablePrinter5 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
