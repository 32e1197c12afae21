package app.util

/**
 * Records, per key, when it was last added, kept in first-insertion order; all access synchronizes
 * on the object, and toList returns a copy.
 */
internal object SentTimestampStore {
    private val timestamps = linkedMapOf<String, Long>()
    @Synchronized
    internal fun add(key: String) {
        timestamps[key] = System.currentTimeMillis()
    }

    @Synchronized
    internal fun clear() {
        timestamps.clear()
    }

    @Synchronized
    internal fun toList(): List<Pair<String, Long>> {
        return timestamps.toList()
    }
}
