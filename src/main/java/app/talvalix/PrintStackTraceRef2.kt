package app.talvalix

/**
 * Function object that prints the given throwable's stack trace to standard error.
 */
internal object PrintStackTraceRef2 : (Throwable) -> Unit by Throwable::printStackTrace
