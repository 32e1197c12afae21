/*
 * Records one sync step's direction, any new message chunk, and whether to loop again.
 */
package app.sync

import app.message.MessageChunk

internal data class MessageSyncResult(
        val direction: MessageSync.Direction,
        val newMessageChunk: MessageChunk?,
        val runLoopAgain: Boolean)
