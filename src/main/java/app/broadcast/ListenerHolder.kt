/*
 * Pairs a listener with the flag that lets a partial clear keep it.
 */
package app.broadcast

internal data class ListenerHolder<T>(val listener: T, val isInternal: Boolean)
