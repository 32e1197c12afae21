/*
 * Bundles a channel query with an optional, reassignable collection handler; with no arguments,
 * the query comes from GroupChannel.createMyGroupChannelListQuery on default ChannelQueryParams.
 */
package app.query

import app.channel.GroupChannel
import app.feed.ChannelQuery
import chat.handler.GroupChannelCollectionHandler

internal data class GroupChannelCollectionCreateParams @JvmOverloads constructor(
    val query: ChannelQuery = GroupChannel.createMyGroupChannelListQuery(ChannelQueryParams()),
    var groupChannelCollectionHandler: GroupChannelCollectionHandler? = null
)
