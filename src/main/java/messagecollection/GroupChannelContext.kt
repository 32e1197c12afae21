/*
 * Group-channel form of BaseChannelContext, built from an event source; toString adds its own
 * prefix.
 */
package messagecollection

internal class GroupChannelContext constructor(
    collectionEventSource: SyncEventType
) : BaseChannelContext(collectionEventSource) {
    override fun toString(): String {
        return "GroupChannelContext() ${super.toString()}"
    }
}
