package app.message

import app.channelcache.MessageUpsertResult
import com.sendbird.android.message.g_2

/**
 * fromCache tells whether messages came from the cache. Java callers may omit upsertResults, which
 * then defaults to empty.
 */
internal class MessageSyncResult @JvmOverloads constructor(
    val fromCache: Boolean,
    val messages: List<g_2>,
    val upsertResults: List<MessageUpsertResult> = emptyList()
)
