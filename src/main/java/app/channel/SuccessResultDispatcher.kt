/*
 * Delivers a successful outcome by invoking the handler's onResult with a null error.
 */
package app.channel

import chat.handler.CompletionHandler

internal object SuccessResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
