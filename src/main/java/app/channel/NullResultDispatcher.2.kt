package app.channel

import chat.handler.CompletionHandler

/**
 * Reports completion by calling onResult with a null error.
 */
internal object NullResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
