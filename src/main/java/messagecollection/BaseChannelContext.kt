package messagecollection

/**
 * Houses data related to where this channel was allocated.
 * @property [collectionEventSource] The event that prompted this channel event refresh.
 */
internal sealed class BaseChannelContext(val collectionEventSource: SyncEventType) : TraceableEvent {
    /**
     * Trace name and event origin both come from collectionEventSource, so subclasses need not
     * override them.
     */
    override fun getTraceName(): String =
        collectionEventSource.name
    override fun isFromEvent(): Boolean =
        collectionEventSource.isFromEvent

    override fun toString(): String {
        return "BaseChannelContext(collectionEventSource=$collectionEventSource, traceName='$traceName', isFromEvent=$isFromEvent)"
    }
}
