package app.talvalix

/**
 * Only prints the stack trace to standard error; never rethrows.
 */
internal object FirstThrowablePrinter : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
