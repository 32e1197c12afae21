package app.feed

import chat.handler.QueryResultCallback
import error.QueryInProgressException
import logging.Logger

internal typealias OnTemporalQueryResultCallback = (QueryResultCallback) -> Unit

/**
 * Logs a query-in-progress error and reports it to the given callback.
 */
internal object ErrorCallback : OnTemporalQueryResultCallback {
    override fun invoke(callback: QueryResultCallback) {
        // Each call builds a fresh exception, logs its message, then reports it with a null
        // result.
        QueryInProgressException().also {
            Logger.w(it.message)
            callback.onResult(null, it)
        }
    }
}
