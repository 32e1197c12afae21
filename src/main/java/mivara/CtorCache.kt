/*
 * Keeps, per exception class, the function from createConstructor that makes a new exception of
 * that class from a given Throwable. ClassValue builds it lazily on first lookup.
 */
package mivara

import kotlin.jvm.functions.Function1

@Suppress("UNCHECKED_CAST")
internal object CtorCache : ExceptionConstructorCache() {
    // Lazily computed, per-class cache of exception constructor lambdas.
    private val cache: ClassValue<Function1<Throwable, Throwable>> = object : ClassValue<Function1<Throwable, Throwable>>() {
        override fun computeValue(type: Class<*>): Function1<Throwable, Throwable> = createConstructor(type as Class<out Throwable>)
    }

    override fun get(key: Class<out Throwable>): Function1<Throwable, Throwable> = cache.get(key)
}
