/*
 * Sync parameters giving previous and next target timestamps for one channel.
 */
package app.sync

import app.channel.BaseChannel

class TargetTsSyncParams internal constructor(channel: BaseChannel, trigger: SyncTrigger, val prevTargetTs: Long, val nextTargetTs: Long) : SyncParams(channel, trigger)
