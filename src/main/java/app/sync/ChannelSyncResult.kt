/*
 * Carries a list of group channels with a token and a has-next flag.
 */
package app.sync

import app.channel.GroupChannel

internal data class ChannelSyncResult(
    val list: List<GroupChannel>,
    val token: String,
    val hasNext: Boolean
)
