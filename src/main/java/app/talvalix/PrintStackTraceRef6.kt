package app.talvalix

/**
 * Function object that prints a throwable's stack trace to standard error.
 */
internal object PrintStackTraceRef6 : (Throwable) -> Unit by Throwable::printStackTrace
