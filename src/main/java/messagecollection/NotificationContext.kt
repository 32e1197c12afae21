/*
 * Context for notification collection events that only adds a prefix to the inherited description.
 */
package messagecollection

internal class NotificationContext(
    collectionEventSource: SyncEventType
) : BaseMessageContext(collectionEventSource) {
    override fun toString(): String {
        return "NotificationContext() " + super.toString()
    }
}
