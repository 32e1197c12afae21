/*
 * Forwards a huge-gap detection to the given collection handler.
 */
package messagecollection

import chat.handler.CollectionHandler

internal object HugeGapNotifier : (CollectionHandler) -> Unit {
    override fun invoke(handler: CollectionHandler) {
        handler.onHugeGapDetected()
    }
}
