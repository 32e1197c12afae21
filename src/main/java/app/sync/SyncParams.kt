/*
 * Sealed base for sync parameters; each subclass carries the channel and the sync's trigger.
 */
package app.sync

import app.channel.BaseChannel

sealed class SyncParams(val channel: BaseChannel, val trigger: SyncTrigger)
