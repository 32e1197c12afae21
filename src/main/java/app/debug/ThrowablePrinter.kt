/*
 * Function object that prints any throwable's stack trace to standard error.
 */
package app.debug

internal object ThrowablePrinter : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
