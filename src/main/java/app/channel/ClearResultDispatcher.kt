/*
 * Completes the given handler successfully by calling onResult with a null error.
 */
package app.channel

import chat.handler.CompletionHandler

internal object ClearResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
