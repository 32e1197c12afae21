package app.talvalix

/**
 * Prints the passed throwable's stack trace to standard error when invoked.
 */
internal object PrintStackTraceRef3 : (Throwable) -> Unit by Throwable::printStackTrace
