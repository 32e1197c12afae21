package com.sendbird.android.internal.stats

import android.content.Context
import app.changelog.ChannelChangeLogSource
import app.command.Command
import app.util.ApiResult
import logging.Logger
import java.util.UUID

/**
 * Gathers the SDK's stats (API results, local cache use) and hands them to [flusher] in batches of
 * [batchSize]; a batch that fails to send is kept for the next flush.
 */
internal class StatCollector(
    private val context: Context,
    private val flusher: (reqId: String, stats: List<BaseStat>, callback: (ApiResult<*>) -> Unit) -> Unit,
    private val batchSize: Int = 100,
) : ChannelChangeLogSource {
    private val stats = mutableListOf<BaseStat>()
    @Volatile
    private var destroyed = false
    @Volatile
    private var flushing = false

    /** Returns the stat appended, or null once the collector is destroyed. */
    fun append(stat: BaseStat): BaseStat? {
        if (destroyed) return null
        val batch = synchronized(stats) {
            stats.add(stat)
            if (stats.size >= batchSize && !flushing) {
                flushing = true
                stats.toList()
            } else null
        }
        if (batch != null) flush(batch)
        return stat
    }

    private fun flush(batch: List<BaseStat>) {
        flusher(UUID.randomUUID().toString(), batch) { result ->
            synchronized(stats) {
                if (result is ApiResult.Success) stats.removeAll(batch)
                flushing = false
            }
            Logger.dev("stats flushed: ${batch.size}, result: $result")
        }
    }

    fun destroy() {
        destroyed = true
        synchronized(stats) { stats.clear() }
    }

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        completionHandler()
    }
}
