package app.debug

/**
 * Writes the throwable's stack trace to standard error; returns nothing.
 */
object StackTracePrinter05 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
