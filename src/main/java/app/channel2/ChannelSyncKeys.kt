/*
 * Maps each ChannelListOrder to the storage key names for that ordering's changelog sync token,
 * synced channel URL set and last synced token, so each ordering keeps separate sync state.
 * LATEST_LAST_MESSAGE and CHANNEL_NAME_ALPHABETICAL get their own keys, and every other order
 * falls through to the chronological key.
 */
package app.channel2

import app.feed.ChannelListOrder

internal fun changelogSyncTokenKey(order: ChannelListOrder) = when (order) {
    ChannelListOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE"
    ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL"
    else -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL"
}

internal fun syncedChannelUrlsKey(order: ChannelListOrder) = when (order) {
    ChannelListOrder.LATEST_LAST_MESSAGE -> "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE"
    ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL"
    else -> "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL"
}

/**
 * Unlike the two internal helpers above, this is a public extension on the enum itself.
 */
fun ChannelListOrder.lastSyncedToken() = when (this) {
    ChannelListOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE"
    ChannelListOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL"
    else -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL"
}
