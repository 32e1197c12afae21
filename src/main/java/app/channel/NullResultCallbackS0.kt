package app.channel

import chat.handler.CompletionHandler

/**
 * Invokes the handler with a null error, reporting success.
 */
internal object NullResultCallbackS0 : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
