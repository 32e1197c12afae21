package com.sendbird.android.internal.stats

import com.google.gson.JsonObject

/** One stat the SDK records: its type, when it was taken, and its fields. */
internal abstract class BaseStat(val type: StatType, val ts: Long = System.currentTimeMillis()) {
    protected abstract fun data(): JsonObject

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("stat_type", type.value)
        addProperty("ts", ts)
        add("data", data())
    }
}

internal enum class StatType(val value: String) {
    API_RESULT("api:result"),
    LOCAL_CACHE("feature:local_cache"),
    CUSTOM("custom");

    companion object {
        @JvmStatic
        fun from(value: String?): StatType? = values().firstOrNull { it.value == value }
    }
}

/** Whether this client uses the local cache. */
internal class LocalCacheStat(
    private val useLocalCache: Boolean,
    private val collectionInterface: CollectionInterfaceStat? = null
) : BaseStat(StatType.LOCAL_CACHE) {
    override fun data() = JsonObject().apply {
        addProperty("use_local_cache", useLocalCache)
        collectionInterface?.let { add("collection_interface", it.toJson()) }
    }

    /** Which collection call used the cache: the channel type it ran on, whether it started loading, and its policy. */
    class CollectionInterfaceStat(private val channelType: String?, private val started: Boolean, private val policy: Any?) {
        fun toJson() = JsonObject().apply {
            channelType?.let { addProperty("channel_type", it) }
            addProperty("started", started)
            policy?.let { addProperty("policy", it.toString()) }
        }
    }
}

/** The outcome and duration of one API request. */
internal class ApiResultStat(
    private val endpoint: String,
    private val method: String,
    private val isSuccess: Boolean,
    private val latency: Long,
    private val errorCode: Int?,
    private val errorDescription: String?,
) : BaseStat(StatType.API_RESULT) {
    override fun data() = JsonObject().apply {
        addProperty("endpoint", endpoint)
        addProperty("method", method)
        addProperty("success", isSuccess)
        addProperty("latency", latency)
        errorCode?.let { addProperty("error_code", it) }
        errorDescription?.let { addProperty("error_description", it) }
    }
}

/** A stat given as a map by the app (through `appendStat`). */
internal class MapStat(type: StatType, private val fields: Map<String, Any?>) : BaseStat(type) {
    override fun data() = JsonObject().apply {
        fields.forEach { (k, v) ->
            when (v) {
                null -> {}
                is Number -> addProperty(k, v)
                is Boolean -> addProperty(k, v)
                else -> addProperty(k, v.toString())
            }
        }
    }
}

/** Null when the map holds no field. */
internal fun Map<String, Any?>.toBaseStat(type: StatType): BaseStat? =
    if (isEmpty()) null else MapStat(type, this)
