/*
 * Holds a possibly null SendbirdException and passes it to a CompletionHandler's onResult when
 * invoked.
 */
package app.channel

import chat.handler.CompletionHandler
import error.SendbirdException

internal class ErrorResultInvoker(private val e: SendbirdException?) : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(e)
    }
}
