/*
 * Singleton invoker that passes null to a CompletionHandler's onResult on every call.
 */
package app.channel

import chat.handler.CompletionHandler

object NullResultDispatcherAlt : (CompletionHandler) -> Unit {
    override fun invoke(h: CompletionHandler) {
        h.onResult(null)
    }
}
