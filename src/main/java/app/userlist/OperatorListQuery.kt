/*
 * Pages through a channel's operator list, one request per next call, using the limit, an
 * open-channel flag, the channel url and the token saved from the previous page. The response
 * handler turns the returned operator objects into User instances. The loading flag, hasNext and
 * lastToken are shared between next and the handler, both synchronized on this instance. An
 * overlapping call gets an in-progress error, and a call after the last page gets an empty list.
 */
package app.userlist

import app.channel.ChannelType
import app.member2.User
import app.query.OperatorListQueryParams
import app.request2.OperatorListRequest
import app.util.ApiResult
import app.util.runOnThreadOption
import chat.handler.ResultHandler
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.SendbirdException
import logging.Logger

class OperatorListQuery internal constructor(
    private val context: ChatSession,
    params: OperatorListQueryParams
) {
    val limit: Int = params.limit
    val channelType: ChannelType = params.channelType
    val channelUrl: String = params.channelUrl

    /**
     * Starts true, so the first call always sends; only handleResponse sets it false, when the
     * token comes back empty.
     */
    var hasNext = true
        private set
    val isLoading: Boolean
        @Synchronized get() = loading

    private var loading = false

    /**
     * Empty for the first page, then replaced after every successful response.
     */
    private var lastToken = ""

    @Synchronized
    fun next(callback: ResultHandler<List<User>>?) {
        if (loading) {
            callback.runOnThreadOption(QueryInProgressCallback)
            return
        }
        // The loading flag is raised before the hasNext check.
        loading = true
        // Clears the flag again before answering, so finished paging never leaves the query stuck
        // in loading.
        if (hasNext.not()) {
            loading = false
            callback.runOnThreadOption(EmptyResultCallback)
            return
        }
        // The first argument is true only for open channels.
        val req = OperatorListRequest(channelType == ChannelType.OPEN, channelUrl, lastToken, limit)
        context.requestQueue.send(req) {
            handleResponse(callback, it)
        }
    }

    /**
     * Synchronized on the same instance as next, so a new next call waits until loading and
     * lastToken are updated.
     */
    @Synchronized
    private fun handleResponse(callback: ResultHandler<List<User>>?, response: ApiResult<JsonObject>) {
        when (response) {
            is ApiResult.Success -> {
                val json = response.value
                // A missing or unreadable "next" becomes "", which ends paging; for example,
                // {"next":"abc"} keeps paging with token abc.
                lastToken = json?.let { if (it.has("next")) parseNextToken(it) else null } ?: ""
                if (lastToken.isEmpty()) {
                    hasNext = false
                }

                // Elements that are not objects are dropped, so three entries with one string give
                // two users; a missing "operators" key gives an empty list.
                val result =
                    json.let {
                        when {
                            it.has("operators") -> parseOperators(it)
                            else -> null
                        }
                    }
                        ?.mapNotNull {
                            parseOperator(it)
                        }
                        ?.map {
                            User(context, it)
                        }
                        ?: emptyList()
                // Cleared before the callback, so a next call made from onResult is not rejected
                // as in progress.
                loading = false
                callback.runOnThreadOption { it.onResult(result, null) }
            }
            is ApiResult.Failure -> {
                // lastToken and hasNext stay unchanged, so the next call asks for the same page
                // again.
                loading = false
                callback.runOnThreadOption { it.onResult(null, response.e) }
            }
        }
    }

    /**
     * Returns the string under "next", or null; exceptions are logged, never thrown.
     */
    private fun parseNextToken(data: JsonObject) = try {
        when (val jsonElement = data["next"]) {
            is JsonPrimitive -> try {
                jsonElement.asString
            } catch (ignored: Exception) {
                if (jsonElement !is JsonNull) {
                    Logger.dev("Json parse expected : String, actual: $jsonElement")
                }
                null
            }
            // Objects and arrays fail the cast and are logged below.
            is JsonObject -> jsonElement as String
            is JsonArray -> jsonElement as String
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }

    private fun parseOperators(data: JsonObject) = try {
        when (val jsonElement = data["operators"]) {
            is JsonPrimitive -> try {
                jsonElement.asJsonArray
            } catch (ignored: Exception) {
                if (jsonElement !is JsonNull) {
                    Logger.dev("Json parse expected : JsonArray, actual: $jsonElement")
                }
                null
            }
            // An object fails the cast and is logged below.
            is JsonObject -> jsonElement as JsonArray
            is JsonArray -> jsonElement
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }

    /**
     * JSON null becomes null without a log line.
     */
    private fun parseOperator(jsonElement: JsonElement) = try {
        jsonElement.asJsonObject
    } catch (ignored: Exception) {
        if (jsonElement !is JsonNull) {
            Logger.dev("Json parse expected : JsonObject, actual: $jsonElement")
        }
        null
    }

    private object QueryInProgressCallback : (ResultHandler<List<User>>) -> Unit {
        override fun invoke(callback: ResultHandler<List<User>>) =
            callback.onResult(null, SendbirdException("Query in progress.", 800170))
    }

    private object EmptyResultCallback : (ResultHandler<List<User>>) -> Unit {
        override fun invoke(callback: ResultHandler<List<User>>) =
            callback.onResult(emptyList(), null)
    }
}
