package app.debug

/**
 * Stateless singleton, so one instance can serve as any (Throwable) -> Unit handler.
 */
@Suppress("ktlint:standard:filename")
internal object ThrowablePrinterNineteen : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Prints to standard error and returns normally; the throwable is not rethrown.
        throwable.printStackTrace()
    }
}
