package chat.handler


/** A message collection's handler: hears of a gap too large to fill by paging. */
interface CollectionHandler : BaseCollectionHandler {
    fun onHugeGapDetected()
}
