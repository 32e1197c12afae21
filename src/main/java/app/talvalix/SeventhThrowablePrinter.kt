package app.talvalix

/**
 * Only prints the stack trace to standard error; never rethrows.
 */
internal object SeventhThrowablePrinter : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
