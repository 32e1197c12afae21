/*
 * Tells the completion handler the work succeeded by passing a null error.
 */
package app.channel

import chat.handler.CompletionHandler

internal object NoErrorResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
