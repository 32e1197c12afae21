/*
 * Completes a result handler of any result type with a null value and the stored error.
 */
package messagecollection

import chat.handler.ResultHandler
import error.SendbirdException

internal class ErrorResultNotifier(
    private val error: SendbirdException,
) : (ResultHandler<*>) -> Unit {
    override fun invoke(handler: ResultHandler<*>) {
        handler.onResult(null, error)
    }
}
