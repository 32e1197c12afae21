package app.talvalix

/**
 * Function object forwarding each throwable to printStackTrace, writing to standard error.
 */
internal object PrintStackTraceRef4 : (Throwable) -> Unit by Throwable::printStackTrace
