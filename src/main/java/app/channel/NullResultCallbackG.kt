/*
 * Singleton block that calls a CompletionHandler's onResult with a null error.
 */
package app.channel

import chat.handler.CompletionHandler

internal object NullResultCallbackG : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
