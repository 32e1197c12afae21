package app.debug

/**
 * Prints the stack trace of any throwable passed in, to standard error.
 */
internal object ThrowablePrinter6 : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
