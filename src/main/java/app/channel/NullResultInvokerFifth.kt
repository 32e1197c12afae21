/*
 * A stateless object that invokes a CompletionHandler's onResult with null.
 */
package app.channel

import chat.handler.CompletionHandler

internal object NullResultInvokerFifth : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
