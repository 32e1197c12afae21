package app.connection2

import com.google.gson.JsonObject

/**
 * Timings of the connection, taken from the LOGI answer: ping and pong, the background grace time,
 * reconnection retries, and the pace of back sync.
 */
internal class ConnectionConfig {
    /** Milliseconds between pings. */
    var pingInterval: Long = 15_000L
        private set
    /** Milliseconds to wait for a pong. */
    var pongTimeout: Long = 5_000L
        private set
    /** Milliseconds the socket stays open after the app goes to the background. */
    var bcDuration: Long = 500L
        private set
    var maxRetryCount: Int = -1
        private set
    private var baseInterval = 3.0
    private var maxInterval = 20
    private var multiplier = 2
    var backSyncApiCallCount: Int = 1
        private set
    var backSyncApiDelayMs: Long = 500L
        private set

    /** Reads the fields the LOGI json carries; absent ones keep their values. */
    @Synchronized
    fun upsert(json: JsonObject) {
        fun num(obj: JsonObject, key: String) = obj.get(key)?.takeIf { it.isJsonPrimitive }?.asNumber
        num(json, "ping_interval")?.let { pingInterval = (it.toDouble() * 1000).toLong() }
        num(json, "pong_timeout")?.let { pongTimeout = (it.toDouble() * 1000).toLong() }
        num(json, "bc_duration")?.let { bcDuration = (it.toDouble() * 1000).toLong() }
        json.get("reconnect")?.takeIf { it.isJsonObject }?.asJsonObject?.let { r ->
            num(r, "interval")?.let { baseInterval = it.toDouble() }
            num(r, "max_interval")?.let { maxInterval = it.toInt() }
            num(r, "mul")?.let { multiplier = it.toInt() }
            num(r, "retry_cnt")?.let { maxRetryCount = it.toInt() }
        }
        num(json, "back_sync_api_call_count")?.let { backSyncApiCallCount = it.toInt() }
        num(json, "back_sync_api_delay_ms")?.let { backSyncApiDelayMs = it.toLong() }
    }

    /** The wait before retry [retryCount] (from 0): interval × mul^n, at most max_interval seconds. */
    fun getRetryDelayMillis(retryCount: Int): Float {
        val seconds = if (retryCount <= 0) 0.0 else minOf(baseInterval * Math.pow(multiplier.toDouble(), (retryCount - 1).toDouble()), maxInterval.toDouble())
        return (seconds * 1000).toFloat()
    }
}
