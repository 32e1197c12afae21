/*
 * Immutable holder for the result of one message sync: its messages, cache origin and upsert
 * outcomes.
 */
package app.message

import app.channelcache.MessageUpsertResult
import com.sendbird.android.message.BaseMessage

internal class MessageSyncResult @JvmOverloads constructor(
    val fromCache: Boolean,
    val messages: List<BaseMessage>,
    val upsertResults: List<MessageUpsertResult> = emptyList()
)
