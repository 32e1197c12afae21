/*
 * Signals success to a completion handler by passing null as its error.
 */
package app.channel

import chat.handler.CompletionHandler

internal object CompletedResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
