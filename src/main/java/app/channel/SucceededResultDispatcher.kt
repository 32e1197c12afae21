/*
 * Marks the completion handler's work as succeeded, passing null as the error.
 */
package app.channel

import chat.handler.CompletionHandler

internal object SucceededResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
