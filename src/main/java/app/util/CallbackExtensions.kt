package app.util

/** Runs [block] with this handler on the thread the client options choose. */
fun <T> T?.runOnThreadOption(block: (T) -> Unit) = ThreadUtils.runOnThreadOption(this, block)

/** Puts [value] under [key] unless it is null. */
fun <K, V> MutableMap<K, V>.putIfNonNull(key: K, value: V?) = MapUtils.putIfNonNull(this, key, value)
