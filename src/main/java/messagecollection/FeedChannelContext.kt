package messagecollection

/**
 * Contains information related to where [FeedChannel] event changes are derived from.
 */
internal class FeedChannelContext(collectionEventSource: SyncEventType) : BaseChannelContext(collectionEventSource) {
    /**
     * Prefixes the base description so logs name this context subclass.
     */
    override fun toString(): String = "FeedChannelContext() ${super.toString()}"
}
