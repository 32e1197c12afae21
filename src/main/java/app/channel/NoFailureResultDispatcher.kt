/*
 * Completes the given handler without failure, calling onResult with null.
 */
package app.channel

import chat.handler.CompletionHandler

internal object NoFailureResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
