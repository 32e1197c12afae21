package app.feed

import chat.handler.QueryResultCallback

/**
 * This can be compatible with any type of list.
 */
internal class ListResultCallback(private val list: List<*>) : OnTemporalQueryResultCallback {
    override fun invoke(callback: QueryResultCallback) {
        // Passes the stored list through unchanged, with no error.
        callback.onResult(list, null)
    }
}
