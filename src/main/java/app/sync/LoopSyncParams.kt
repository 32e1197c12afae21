/*
 * Sync parameters with a starting timestamp and previous and next loop counts, each 1 by default.
 */
package app.sync

import app.channel.BaseChannel

class LoopSyncParams internal constructor(channel: BaseChannel, trigger: SyncTrigger, val startingTs: Long, val prevLoopCount: Int = 1, val nextLoopCount: Int = 1)
    : SyncParams(channel, trigger)
