package app.channel

import chat.handler.CompletionHandler

/**
 * Passes null to the CompletionHandler, meaning the operation succeeded.
 */
internal object NullResultCallbackU0 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
