/*
 * Exposes Throwable.printStackTrace as a function object taking a throwable.
 */
package app.talvalix

internal object PrintStackTraceRef : (Throwable) -> Unit by Throwable::printStackTrace
