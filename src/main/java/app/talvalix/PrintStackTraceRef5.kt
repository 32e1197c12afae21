package app.talvalix

/**
 * Reusable handler that prints the given throwable's stack trace to standard error.
 */
internal object PrintStackTraceRef5 : (Throwable) -> Unit by Throwable::printStackTrace
