package messagecollection

import app.channel.GroupChannel

/**
 * Contains the [GroupChannel]s collected as part of the refresh
 * which should be upserted in the local cache as the API call's result differs from the local cache.
 */
internal class GroupChannelCacheUpsertResults(
    source: SyncEventType,
    addedChannels: List<GroupChannel> = listOf(),
    updatedChannels: List<GroupChannel> = listOf(),
    deletedChannels: List<GroupChannel> = listOf()
) {
    /**
     * Unlike the updated and deleted lists, added channels are fixed at construction.
     */
    val addedChannels: List<GroupChannel> = addedChannels

    var updatedChannels : List<GroupChannel> = updatedChannels
    var deletedChannels: List<GroupChannel> = deletedChannels
    val context: GroupChannelContext = GroupChannelContext(source)

    fun addDeletedChannels(deletedChannels: List<GroupChannel>) {
        // The merged list keeps first-seen order and drops entries equal by equals(), so repeated
        // merges never list a channel twice.
        this.deletedChannels = (this.deletedChannels + deletedChannels).distinct()
    }

    fun addUpdatedChannels(updatedChannels: List<GroupChannel>) {
        this.updatedChannels = (this.updatedChannels + updatedChannels).distinct()
    }

    fun hasChanges(): Boolean {
        // True if any one list is non-empty; all three empty means nothing to upsert.
        return addedChannels.isNotEmpty() || updatedChannels.isNotEmpty() || deletedChannels.isNotEmpty()
    }

    override fun toString(): String {
        return "GroupChannelCacheUpsertResults(" +
                "addedChannels=${addedChannels.map { it.name to it.url }}, " +
                "updatedChannels=${updatedChannels.map { it.name to it.url }}, " +
                "deletedChannels=${deletedChannels})"
    }
}
