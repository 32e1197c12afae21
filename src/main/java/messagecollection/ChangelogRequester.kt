/*
 * Ignores the collection it is given and reports its own bound collection's channel as deleted,
 * with CHANNEL_CHANGELOG as the source.
 */
package messagecollection

internal class ChangelogRequester(
    private val collection: BaseMessageCollection
) : (BaseMessageCollection) -> Unit {
    override fun invoke(baseHandler: BaseMessageCollection) {
        collection.handleChannelDeleted(
            SyncEventType.CHANNEL_CHANGELOG,
            collection._channel.url
        )
    }
}
