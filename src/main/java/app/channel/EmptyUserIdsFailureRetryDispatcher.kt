/*
 * Builds a new InvalidArgumentException stating userIds is empty, logs its message as a warning,
 * then passes it to the handler.
 */
package app.channel

import chat.handler.CompletionHandler
import error.InvalidArgumentException
import logging.Logger

internal object EmptyUserIdsFailureRetryDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        InvalidArgumentException("userIds is empty.").also { e ->
            Logger.w(e.message)
            it.onResult(e)
        }
    }
}
