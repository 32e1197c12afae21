/*
 * Caches each KClass's full name from ReflectionHelper in a file-level map, filling it on first
 * lookup.
 */
package app.classname

import platform.ReflectionHelper
import kotlin.reflect.KClass

private val fullNameCache = ReflectionHelper.safeHashMap<KClass<*>, String>()

fun KClass<*>.getFullName(): String {
    // A miss computes, stores and returns the name.
    return fullNameCache[this] ?: saveCache()
}

fun KClass<*>.saveCache(): String {
    val fullName = ReflectionHelper.getClassName(this)
    fullNameCache[this] = fullName
    return fullName
}
