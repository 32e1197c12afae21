package app.debug

/**
 * As a function object, it can be passed wherever a (Throwable) -> Unit is expected.
 */
internal object FirstStackTracePrinter : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
