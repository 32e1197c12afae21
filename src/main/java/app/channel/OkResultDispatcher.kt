/*
 * Reports success to a completion handler by calling onResult with null.
 */
package app.channel

import chat.handler.CompletionHandler

internal object OkResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
