package app.debug

internal object SecondStackTracePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Writes the trace with its causes to standard error and never rethrows.
        throwable.printStackTrace()
    }
}
