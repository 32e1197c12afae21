package app.feed

import chat.handler.QueryResultCallback

/**
 * This can be compatible with any type of list.
 */
internal object EmptyListCallback : OnTemporalQueryResultCallback {
    override fun invoke(callback: QueryResultCallback) {
        // Reports an empty list, never null, and no error.
        callback.onResult(emptyList<Any>(), null)
    }
}
