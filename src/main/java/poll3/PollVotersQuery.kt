/*
 * Pages through the voters of a poll or one of its options, fetching one page per call to next.
 * Between calls the class keeps a continuation token, a hasNext flag and an atomic loading flag.
 * next checks the channel URL, claims the loading flag and sends a GetPollVotersRequest through
 * the session's request queue. handleResponse turns the JSON into User objects, stores the next
 * token and releases the flag before reporting to the handler. Only one page can be in flight at a
 * time, and once no token comes back, further calls report an empty list.
 */
package poll3

import android.text.TextUtils
import app.member2.User
import app.query.PollVoterListQueryParams
import app.util.ApiResult
import app.util.ThreadUtils
import app.util.expectedValueError
import chat.handler.PollVotersHandler
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.InvalidArgumentException
import error.MalformedDataException
import error.QueryInProgressException
import error.SendbirdException
import logging.Logger
import poll.request.GetPollVotersRequest
import java.util.concurrent.atomic.AtomicBoolean

class PollVotersQuery internal constructor(
    private val context: ChatSession,
    params: PollVoterListQueryParams
) {
    val pollId = params.pollId
    val pollOptionId = params.pollOptionId
    val channelType = params.channelType
    val channelUrl = params.channelUrl
    val limit = params.limit
    /**
     * Empty before the first page; afterwards it holds the server's "next" value, and it is empty
     * again when no pages remain.
     */
    private var nextToken: String = ""

    private val loading = AtomicBoolean()
    val isLoading: Boolean get() = loading.get()

    var hasNext = true
        private set

    fun next(handler: PollVotersHandler) {
        if (TextUtils.isEmpty(channelUrl)) {
            ThreadUtils.runOnThreadOption(handler) {
                InvalidArgumentException("channelUrl should be non-empty").also {
                    Logger.w(it.message)
                    handler.onResult(null, it)
                }
            }
            return
        }

        // getAndSet claims the flag atomically, so two concurrent calls cannot both send a
        // request; the losing call gets QueryInProgressException and leaves the flag set for the
        // running request.
        if (loading.getAndSet(true)) {
            ThreadUtils.runOnThreadOption(handler) {
                QueryInProgressException().also {
                    Logger.w(it.message)
                    handler.onResult(null, it)
                }
            }
            return
        }

        if (!hasNext) {
            // The flag was just claimed above, so it must be released here or every later call
            // would see a query in progress.
            loading.set(false)
            ThreadUtils.runOnThreadOption(handler) { handler.onResult(emptyList(), null) }
            return
        }

        val request = GetPollVotersRequest(
            pollId, pollOptionId, channelType, channelUrl, nextToken, limit, context.currentUser
        )

        context.requestQueue.send(request) {
            handleResponse(handler, it)
        }
    }

    private fun handleResponse(handler: PollVotersHandler, response: ApiResult<*>) {
        if (response is ApiResult.Success) {
            try {
                val dataJson = response.value as JsonObject
                // A missing or non-numeric vote_count, or a missing voters array, fails the whole
                // page with MalformedDataException, which the catch below reports.
                val totalCount = dataJson.getAsOrNull("vote_count", Long::class.javaObjectType) { it.asLong }
                    ?: throw MalformedDataException(
                        expectedValueError(Long::class.javaObjectType.simpleName, "vote_count", dataJson)
                    )

                val voterList = dataJson.getAsOrNull("voters", JsonArray::class.java) { it.asJsonArray }
                    ?: throw MalformedDataException(
                        expectedValueError(JsonArray::class.java.simpleName, "voters", dataJson)
                    )

                // Entries that are not JSON objects, such as nulls, are dropped, so a page can
                // hold fewer users than the array has entries.
                val voters = voterList.filterIsInstance<JsonObject>().map { User(context, it) }
                // A missing or null "next" becomes empty and ends paging; for example, "abc" keeps
                // hasNext true, while "" sets it false.
                nextToken = dataJson.getAsOrNull("next", String::class.java) { it.asString } ?: ""
                hasNext = nextToken.isNotEmpty()
                // The flag is released before the callback, so the handler can call next again for
                // the following page.
                loading.set(false)
                ThreadUtils.runOnThreadOption(handler) {
                    it.onResult(voters, null)
                }
            } catch (e: SendbirdException) {
                loading.set(false)
                ThreadUtils.runOnThreadOption(handler) {
                    it.onResult(null, e)
                }
            }
        } else if (response is ApiResult.Failure) {
            loading.set(false)
            ThreadUtils.runOnThreadOption(handler) {
                it.onResult(null, response.e)
            }
        }
    }

    // Reads the value under key; null when it is missing, null in JSON or of another type.
    private fun <T> JsonObject.getAsOrNull(key: String, type: Class<T>, convert: (JsonElement) -> T): T? {
        if (!has(key)) return null
        return try {
            // For a primitive, a failed convert, such as asLong on "x", is logged and gives null.
            // For an object or array, a type mismatch makes cast throw, and the outer catch
            // returns null. A JSON null falls to the else branch.
            when (get(key)) {
                is JsonPrimitive -> {
                    val element: JsonElement = get(key)
                    try {
                        convert(element)
                    } catch (e: Exception) {
                        if (element !is JsonNull) {
                            Logger.dev("Json parse expected : ${type.simpleName}, actual: $element")
                        }
                        null
                    }
                }
                is JsonObject, is JsonArray -> type.cast(get(key))
                else -> null
            }
        } catch (e: Exception) {
            Logger.d(e)
            null
        }
    }
}
