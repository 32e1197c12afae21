package app.debug

/**
 * Prints the given throwable's stack trace to standard error, nothing more.
 */
internal object ThrowablePrinter3 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
