package app.util

/**
 * A channel's cached key-value entries, each stamped with the server time it was set at, so an
 * older update or removal never overwrites a newer one.
 */
class RequestCommand {
    private val values = mutableMapOf<String, String>()
    private val updatedAt = mutableMapOf<String, Long>()

    /** The newest timestamp seen by any put or removal. */
    var latestUpdatedAt: Long = 0L
        private set

    @Synchronized
    fun asMap(): Map<String, String> = values.toMap()

    @Synchronized
    fun putAll(map: Map<String, String>, ts: Long) {
        for ((key, value) in map) {
            if ((updatedAt[key] ?: Long.MIN_VALUE) > ts) continue
            values[key] = value
            updatedAt[key] = ts
        }
        if (ts > latestUpdatedAt) latestUpdatedAt = ts
    }

    /** Removes every entry set at or before [ts]. */
    @Synchronized
    fun removeAll(ts: Long) = removeAll(values.keys.toList(), ts)

    @Synchronized
    fun removeAll(keys: Collection<String>, ts: Long) {
        for (key in keys) {
            if ((updatedAt[key] ?: Long.MIN_VALUE) > ts) continue
            values.remove(key)
            updatedAt[key] = ts
        }
        if (ts > latestUpdatedAt) latestUpdatedAt = ts
    }

    @Synchronized
    override fun toString(): String = "RequestCommand(values=$values, latestUpdatedAt=$latestUpdatedAt)"
}
