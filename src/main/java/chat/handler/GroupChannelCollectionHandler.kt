package chat.handler

import app.channel.GroupChannel
import messagecollection.GroupChannelContext

/** Follows a group channel collection: channels added, updated, deleted. */
internal interface GroupChannelCollectionHandler {
    fun onChannelsAdded(context: GroupChannelContext, channels: List<GroupChannel>)
    fun onChannelsUpdated(context: GroupChannelContext, channels: List<GroupChannel>)
    fun onChannelsDeleted(context: GroupChannelContext, deletedChannelUrls: List<String>)
}
