/*
 * Ends the given completion handler successfully, handing null to its onResult.
 */
package app.channel

import chat.handler.CompletionHandler

internal object FinishedResultDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        it.onResult(null)
    }
}
