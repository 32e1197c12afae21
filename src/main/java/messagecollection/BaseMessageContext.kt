/*
 * Sealed base for collection event contexts: the trace name is the source sync event's name, and
 * isFromEvent mirrors that event's own flag.
 */
package messagecollection

internal sealed class BaseMessageContext(
    val collectionEventSource: SyncEventType
) : TraceableEvent {
    override fun getTraceName(): String =
        collectionEventSource.name

    override fun isFromEvent(): Boolean =
        collectionEventSource.isFromEvent

    override fun toString(): String {
        return "BaseMessageContext(collectionEventSource=$collectionEventSource, traceName='$traceName', isFromEvent=$isFromEvent)"
    }
}
