/*
 * Completes a completion handler with the stored error as its result.
 */
package messagecollection

import chat.handler.CompletionHandler
import error.SendbirdException

internal class ResultNotifier(
    private val error: SendbirdException
) : (CompletionHandler) -> Unit {

    override fun invoke(handler: CompletionHandler) {
        handler.onResult(error)
    }
}
