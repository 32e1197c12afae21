package app.feed

import chat.handler.QueryResultCallback
import error.SendbirdException

/**
 * Reports the given exception to the callback.
 */
internal class ExceptionResultCallback(
    private val exception: SendbirdException
) : OnTemporalQueryResultCallback {
    override fun invoke(callback: QueryResultCallback) {
        // The result is always null when the stored exception is reported.
        callback.onResult(null, exception)
    }
}
