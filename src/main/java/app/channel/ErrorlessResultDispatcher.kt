/*
 * Reports an error-free result by invoking the handler's onResult with null.
 */
package app.channel

import chat.handler.CompletionHandler

internal object ErrorlessResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
