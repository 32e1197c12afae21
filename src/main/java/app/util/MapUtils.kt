package app.util

object MapUtils {
    /** Puts [value] under [key] unless it is null. */
    @JvmStatic
    fun <K, V> putIfNonNull(map: MutableMap<K, V>, key: K, value: V?) {
        if (value != null) map[key] = value
    }

    /** Puts [value] under [key] when [predicate] holds. */
    @JvmStatic
    fun <K, V> putIf(map: MutableMap<K, V>, key: K, value: V, predicate: () -> Boolean) {
        if (predicate()) map[key] = value
    }
}

fun <K, V> putIfNonNull(map: MutableMap<K, V>, key: K, value: V?) = MapUtils.putIfNonNull(map, key, value)
