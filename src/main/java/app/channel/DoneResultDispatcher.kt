/*
 * Finishes the given completion handler with no error, passing null to onResult.
 */
package app.channel

import chat.handler.CompletionHandler

internal object DoneResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
