/*
 * Fetches the polls of one channel page by page. next() checks the channel URL, claims the loading
 * flag, and sends a GetPollsRequest built from the stored cursor through the session's request
 * queue. The companion's handleResponse reads the reply, stores the new cursor and hasNext, clears
 * the flag and reports to the handler through ThreadUtils.runOnThreadOption. The cursor and the
 * flag are state shared by both methods, so pages must be requested one at a time: a call made
 * while a request is pending fails with QueryInProgressException.
 */
package poll3

import app.channel.ChannelType
import app.query.PollListQueryParams
import app.util.ApiResult
import app.util.ThreadUtils
import app.util.expectedValueError
import chat.handler.ResultHandler
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.InvalidArgumentException
import error.MalformedDataException
import error.QueryInProgressException
import error.SendbirdException
import logging.Logger
import poll.request.GetPollsRequest
import poll2.Poll
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Requests polls in a channel.
 */
class PollListQuery internal constructor(private val context: ChatSession, params: PollListQueryParams) {
    /**
     * Cursor sent with the next request; it is replaced by the "next" value of each successful
     * reply.
     */
    private var cursor: String = ""
    /**
     * Set while a request is pending; the success, malformed-reply and failure paths in
     * handleResponse clear it before calling the handler.
     */
    private val loading: AtomicBoolean = AtomicBoolean()

    val channelType: ChannelType = params.channelType

    /**
     * URL of the channel.
     */
    val channelUrl: String = params.channelUrl

    /**
     * Maximum number of entries to retrieve at a single time.
     */
    val limit: Int = params.limit

    /**
     * Returns PollListQuery's loading status.
     */
    val isLoading: Boolean
        get() = loading.get()

    /**
     * Starts true so the first call sends a request; it turns false once a reply carries an empty
     * "next".
     */
    var hasNext: Boolean = true
        private set

    /**
     * Requests the next page of polls.
     * @param handler Result handler of the next operation.
     */
    fun next(handler: ResultHandler<List<Poll>>) {
        // Checked before the loading flag is claimed, so this error leaves the flag as it was.
        if (channelUrl.isEmpty()) {
            ThreadUtils.runOnThreadOption(handler) {
                val e = InvalidArgumentException("channelUrl should be non-empty")
                Logger.w(e.message)
                it.onResult(null, e)
            }
            return
        }

        // getAndSet claims the flag atomically; if it was already true, a request is in flight and
        // this call returns without touching the flag.
        if (loading.getAndSet(true)) {
            ThreadUtils.runOnThreadOption(handler) {
                val e = QueryInProgressException()
                Logger.w(e.message)
                it.onResult(null, e)
            }
            return
        }

        // The flag was just claimed, so it must be released here or every later call would report
        // a query in progress.
        if (!hasNext) {
            loading.set(false)
            ThreadUtils.runOnThreadOption(handler) { it.onResult(emptyList(), null) }
            return
        }

        // Sends the cursor saved from the last successful page, so pages arrive in order.
        val request = GetPollsRequest(
            channelType,
            channelUrl,
            cursor,
            limit,
            context.currentUser
        )
        // The callback passes this query along so handleResponse can update its cursor, hasNext
        // and loading flag.
        context.requestQueue.send(request) { response ->
            handleResponse(this, handler, response)
        }
    }

    companion object {
        /**
         * Turns one API reply into the handler's result: on success it needs a "polls" array and a
         * "next" string, and any missing one becomes a MalformedDataException passed to the
         * handler.
         */
        private fun handleResponse(
            query: PollListQuery,
            handler: ResultHandler<List<Poll>>,
            response: ApiResult<JsonObject>
        ) {
            when (response) {
                is ApiResult.Success -> {
                    try {
                        val reply = response.value
                        // A missing or mistyped value is read as null
                        val pollsArr: JsonArray? = if (!reply.has("polls")) {
                            null
                        } else {
                            try {
                                when (reply["polls"]) {
                                    is JsonPrimitive -> {
                                        val element = reply["polls"]
                                        try {
                                            element.asJsonArray
                                        } catch (e: Exception) {
                                            if (element !is JsonNull) {
                                                Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                            }
                                            null
                                        }
                                    }
                                    is JsonObject, is JsonArray -> reply["polls"] as JsonArray
                                    else -> null
                                }
                            } catch (e: Exception) {
                                Logger.d(e)
                                null
                            }
                        }
                        // Thrown here and caught by the SendbirdException branch below, which
                        // clears the flag and reports the error.
                        if (pollsArr == null) {
                            throw MalformedDataException(
                                expectedValueError(JsonArray::class.java.simpleName, "polls", reply)
                            )
                        }
                        // Each array entry is read as a JSON object and turned into a Poll bound
                        // to the query's session.
                        val polls = pollsArr.map { Poll.newInstance(query.context, it.asJsonObject) }
                        val next: String? = if (!reply.has("next")) {
                            null
                        } else {
                            try {
                                when (reply["next"]) {
                                    is JsonPrimitive -> {
                                        val element = reply["next"]
                                        try {
                                            element.asString
                                        } catch (e: Exception) {
                                            if (element !is JsonNull) {
                                                Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                            }
                                            null
                                        }
                                    }
                                    is JsonObject, is JsonArray -> reply["next"] as String
                                    else -> null
                                }
                            } catch (e: Exception) {
                                Logger.d(e)
                                null
                            }
                        }
                        // A missing or null "next" counts as malformed, so the cursor and hasNext
                        // keep their old values and the same page can be asked for again.
                        if (next == null) {
                            throw MalformedDataException(
                                expectedValueError(String::class.java.simpleName, "next", reply)
                            )
                        }
                        // Example: "next":"abc" stores cursor "abc" with hasNext true, while
                        // "next":"" sets hasNext false so the following call returns an empty list
                        // without a request.
                        query.cursor = next
                        query.hasNext = next.isNotEmpty()

                        // Cleared before the handler runs, so the handler can call next() again
                        // right away.
                        query.loading.set(false)
                        ThreadUtils.runOnThreadOption(handler) {
                            it.onResult(polls, null)
                        }
                    } catch (e: SendbirdException) {
                        query.loading.set(false)
                        ThreadUtils.runOnThreadOption(handler) {
                            it.onResult(null, e)
                        }
                    }
                }
                is ApiResult.Failure -> {
                    // On a failed request the cursor and hasNext stay unchanged, so calling next()
                    // again retries the same page.
                    query.loading.set(false)
                    ThreadUtils.runOnThreadOption(handler) {
                        it.onResult(null, response.e)
                    }
                }
            }
        }
    }
}
