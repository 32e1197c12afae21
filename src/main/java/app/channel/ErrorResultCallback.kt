/*
 * Wraps a possibly null ChatException as a block that reports it to a CompletionHandler.
 */
package app.channel

import chat.handler.CompletionHandler
import error.ChatException

internal class ErrorResultCallback(
    private val e: ChatException?
) : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(e)
    }
}
