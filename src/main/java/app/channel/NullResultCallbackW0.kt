package app.channel

import chat.handler.CompletionHandler

/**
 * Completes the handler with a null error, so no failure is reported.
 */
internal object NullResultCallbackW0 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
