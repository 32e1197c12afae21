/*
 * Pages through the muted members of one channel. Each next call checks the channel URL, the
 * loading flag and whether more pages remain, then sends a mute-list request with the stored token
 * and limit. The reply reaches handleResponse, which stores the returned "next" token and ends
 * paging when that token is missing or empty. It then turns each object in "muted_list" into a
 * muted RestrictedUser and passes the list, or the failure, to the handler through ThreadUtils.
 * Both methods lock the instance, so the loading flag that next sets and handleResponse clears is
 * always read and written under that lock.
 */
package app.userlist

import app.channel.ChannelType
import app.member2.RestrictedUser
import app.member2.RestrictionType
import app.query.MutedUserListQueryParams
import app.request2.ChannelMuteListRequest
import app.util.ApiResult
import app.util.ThreadUtils
import chat.handler.QueryResultHandler
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.InvalidArgumentException
import error.SendbirdException
import logging.Logger

class MutedMemberListQuery internal constructor(
    private val context: ChatSession,
    params: MutedUserListQueryParams
) {
    /**
     * Set by next before the request goes out and cleared only in handleResponse. While it is
     * true, further next calls get a query-in-progress error instead of sending a second request.
     */
    private var loading: Boolean = false
    val limit: Int = params.limit
    val channelType: ChannelType = params.channelType
    val channelUrl: String = params.channelUrl

    /**
     * Starts empty, so the first request asks for the first page. After each successful reply it
     * holds that reply's token, or empty if there was none.
     */
    private var nextToken: String = ""
    /**
     * Only ever set to false in this class. Once false, every later next reports an empty list
     * without sending a request.
     */
    private var moreAvailable: Boolean = true
    val hasNext: Boolean get() = moreAvailable

    @get:Synchronized
    val isLoading: Boolean
        get() = loading

    @Synchronized
    fun next(handler: QueryResultHandler) {
        // An empty URL is rejected with an invalid-argument error through the handler. No request
        // is sent and loading stays false.
        if (channelUrl.isEmpty()) {
            ThreadUtils.runOnThreadOption(handler, EmptyChannelUrlCallback)
            return
        }

        if (loading) {
            ThreadUtils.runOnThreadOption(handler, QueryInProgressCallback)
            return
        }

        if (!moreAvailable) {
            ThreadUtils.runOnThreadOption(handler, NoMoreResultsCallback)
            return
        }

        loading = true

        val request = ChannelMuteListRequest(
            isOpenChannel = channelType === ChannelType.OPEN,
            channelUrl = channelUrl,
            token = nextToken,
            limit = limit
        )
        // The callback runs handleResponse, which takes the same lock, so it waits until this call
        // has returned.
        context.requestQueue.send(request) { result -> handleResponse(handler, result) }
    }

    @Synchronized
    private fun handleResponse(handler: QueryResultHandler, response: ApiResult<*>) {
        if (response is ApiResult.Success) {
            val json = response.value as JsonObject?

            // Parse failures are logged and treated as a missing token.
            val next: String? = if (json != null && json.has("next")) {
                try {
                    when (json.get("next")) {
                        is JsonPrimitive -> {
                            val element: JsonElement = json.get("next")
                            try {
                                element.asString
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        is JsonObject -> json.get("next") as String
                        is JsonArray -> json.get("next") as String
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
            } else {
                null
            }

            // Example: a reply with "next": "" or with no "next" key leaves nextToken empty. That
            // sets moreAvailable to false, so the current page is the last one.
            nextToken = next ?: ""
            if (nextToken.isEmpty()) {
                moreAvailable = false
            }

            val parsedList: JsonArray? = if (json != null && json.has("muted_list")) {
                try {
                    when (json.get("muted_list")) {
                        is JsonPrimitive -> {
                            val element: JsonElement = json.get("muted_list")
                            try {
                                element.asJsonArray
                            } catch (e: Exception) {
                                if (element !is JsonNull) {
                                    Logger.dev("Json parse expected : ${JsonArray::class.java.simpleName}, actual: $element")
                                }
                                null
                            }
                        }
                        is JsonObject -> json.get("muted_list") as JsonArray
                        is JsonArray -> json.get("muted_list") as JsonArray
                        else -> null
                    }
                } catch (e: Exception) {
                    Logger.d(e)
                    null
                }
            } else {
                null
            }

            // A missing or unreadable list gives an empty page. Entries that are not JSON objects
            // are dropped and logged (except JSON null), so a page can hold fewer users than the
            // list had entries.
            val mutedList = parsedList ?: JsonArray()
            val items = mutedList.mapNotNull {
                try {
                    it.asJsonObject
                } catch (e: Exception) {
                    if (it !is JsonNull) {
                        Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $it")
                    }
                    null
                }
            }.map { RestrictedUser(context, it, RestrictionType.MUTED) }

            // Cleared before the handler is scheduled, so a handler that calls next for the
            // following page is not rejected as in progress.
            loading = false
            ThreadUtils.runOnThreadOption(handler) { it.onResult(items, null) }

        } else if (response is ApiResult.Failure) {
            // On failure nextToken and moreAvailable stay unchanged, so calling next again asks
            // for the same page.
            loading = false
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null, response.e) }
        }
    }

    private object EmptyChannelUrlCallback : (QueryResultHandler) -> Unit {
        override fun invoke(handler: QueryResultHandler) {
            handler.onResult(null, InvalidArgumentException("channelUrl shouldn't be empty."))
        }
    }

    private object QueryInProgressCallback : (QueryResultHandler) -> Unit {
        override fun invoke(handler: QueryResultHandler) {
            handler.onResult(null, SendbirdException("Query in progress.", 800170))
        }
    }

    /**
     * The end of the results is reported as an empty list with no error, not as a failure.
     */
    private object NoMoreResultsCallback : (QueryResultHandler) -> Unit {
        override fun invoke(handler: QueryResultHandler) {
            handler.onResult(emptyList(), null)
        }
    }
}
