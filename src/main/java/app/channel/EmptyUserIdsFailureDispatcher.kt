/*
 * Fails a completion handler with a fresh InvalidArgumentException saying userIds is empty,
 * logging that message as a warning first.
 */
package app.channel

import chat.handler.CompletionHandler
import error.InvalidArgumentException
import logging.Logger

internal object EmptyUserIdsFailureDispatcher : (CompletionHandler) -> Unit {
    override fun invoke(it: CompletionHandler) {
        InvalidArgumentException("userIds is empty.").also { e ->
            Logger.w(e.message)
            it.onResult(e)
        }
    }
}
