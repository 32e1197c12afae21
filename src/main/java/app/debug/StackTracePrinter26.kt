package app.debug

/**
 * Writes the throwable's stack trace to standard error; returns nothing.
 */
object StackTracePrinter26 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = throwable.printStackTrace()
}
