package chat.pinnedmessages

import chat.handler.ResultHandler
import com.sendbird.android.message.PinnedMessage
import error.SendbirdException

internal class PinnedMessageCallbacks {

    /**
     * Reports to the handler that a query is already in progress.
     */
    internal object QueryInProgressCallback : (ResultHandler<List<PinnedMessage?>>) -> Unit {

        override fun invoke(callback: ResultHandler<List<PinnedMessage?>>) {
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
    internal object EmptyResultCallback : (ResultHandler<List<PinnedMessage?>>) -> Unit {

        override fun invoke(callback: ResultHandler<List<PinnedMessage?>>) {
            // Succeeds with an empty list rather than null, and no error.
            return callback.onResult(emptyList(), null)
        }
    }
}
