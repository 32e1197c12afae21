/*
 * Hands a completion handler a new InvalidArgumentException reading "Trying to report an
 * AdminMessage.", after logging that message as a warning.
 */
package app.channel

import chat.handler.CompletionHandler
import error.InvalidArgumentException
import logging.Logger

internal object AdminMessageReportFailureDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        InvalidArgumentException("Trying to report an AdminMessage.").also { e ->
            Logger.w(e.message)
            it.onResult(e)
        }
    }
}
