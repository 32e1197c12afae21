package app.talvalix

internal object TwelfthThrowablePrinter : (Throwable) -> Unit {

    /**
     * Only prints the stack trace to standard error; never rethrows.
     */
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
