package chat.pinnedmessages

import chat.handler.ResultCallback
import error.SendbirdException

internal class PinnedMessageCallbacks {

    /**
     * Reports to the handler that a query is already in progress.
     */
    internal object QueryInProgressCallback : (ResultCallback<List<PinnedMessage?>?>) -> Unit {

        override fun invoke(callback: ResultCallback<List<PinnedMessage?>?>) {
            // Fails with a null list and code 800170, so handlers must check the exception before
            // reading the list.
            return callback.onResult(
                null,
                SendbirdException("Query in progress.", 800170)
            )
        }
    }

    /**
     * Delivers an empty result to the handler.
     */
    internal object EmptyResultCallback : (ResultCallback<List<PinnedMessage?>?>) -> Unit {

        override fun invoke(callback: ResultCallback<List<PinnedMessage?>?>) {
            // Succeeds with an empty list rather than null, and no error.
            return callback.onResult(emptyList(), null)
        }
    }
}
