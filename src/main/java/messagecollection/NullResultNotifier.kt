/*
 * Completes a completion handler with no error.
 */
package messagecollection

import chat.handler.CompletionHandler

internal object NullResultNotifier : (CompletionHandler) -> Unit {
    override fun invoke(handler: CompletionHandler) {
        handler.onResult(null)
    }
}
