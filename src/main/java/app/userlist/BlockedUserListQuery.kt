/*
 * Fetches the current user's blocked users one page at a time. Each call to next sends a
 * BlockedUsersRequest built from the saved page token, limit and user id filter, and
 * handleResponse turns the reply into User objects for the callback. The fields nextToken, loading
 * and hasNext are shared between these two methods, and both are synchronized on the instance.
 * Only one request may be outstanding at a time, and once the last page has arrived next returns
 * empty lists.
 */
package app.userlist

import app.member2.User
import app.query.BlockedUserListQueryParams
import app.request2.BlockedUsersRequest
import app.util.ApiResult
import app.util.ThreadUtils
import chat.handler.ResultHandler
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.SendbirdException
import logging.Logger

class BlockedUserListQuery internal constructor(
    private val context: ChatSession,
    params: BlockedUserListQueryParams
) {
    /**
     * Empty before the first page; after a reply, empty means no further page exists.
     */
    private var nextToken : String = ""
    /**
     * Set in next before sending and cleared in handleResponse before the callback, so any next
     * call in between gets error 800170.
     */
    private var loading : Boolean = false

    val limit: Int = params.limit
    /**
     * toList copies the filter, so later changes to the params list do not alter requests.
     */
    val userIdsFilter: List<String>? =  params.userIdsFilter?.toList()
    var hasNext: Boolean = true
        private set
    @get:Synchronized
    val isLoading: Boolean
        get() = loading

    @Synchronized
    private fun handleResponse(callback: ResultHandler<List<User>>, response: ApiResult<JsonObject?>) {
        when (response) {
            is ApiResult.Success -> {
                val json = response.value
                val nextToken = try {
                    // A null body or a missing "next" gives a null token, which becomes "" below
                    // and ends paging.
                    if (json == null || !json.has("next"))
                        null
                    else when (val element = json["next"]) {
                        is JsonPrimitive -> element.asString
                        // objects and arrays are no token; the failing cast is logged below
                        is JsonObject, is JsonArray -> element as String
                        else -> null
                    }
                } catch (e: java.lang.Exception) {
                    Logger.debug(e)
                    null
                }
                this.nextToken = nextToken ?: ""
                // For example, a reply with "next": "" sets hasNext false, so the following next
                // call returns an empty list without a request.
                if (this.nextToken.isEmpty()) {
                    hasNext = false
                }

                // Any parse failure falls back to an empty array, so the callback still receives a
                // list rather than an error.
                val usersArray: JsonArray = try {
                    if (json == null || !json.has("users"))
                        null
                    else when (val element = json["users"]) {
                        is JsonPrimitive -> try {
                            element.asJsonArray
                        } catch (e: java.lang.Exception) {
                            Logger.dev("Json parse expected : JsonArray, actual: $element")
                            null
                        }
                        // an object is no array; the failing cast is logged below
                        is JsonObject -> element as JsonArray
                        is JsonArray -> element
                        else -> null
                    }
                } catch (e: java.lang.Exception) {
                    Logger.debug(e)
                    null
                } ?: JsonArray()

                // Elements that are not JSON objects are dropped; JSON nulls are dropped without
                // logging.
                val users = usersArray.mapNotNull { usersArray ->
                    try {
                        usersArray.asJsonObject
                    } catch (e: java.lang.Exception) {
                        if (!usersArray.isJsonNull) {
                            Logger.dev("Json parse expected : JsonObject, actual: $usersArray")
                        }
                        null
                    }
                }.map { userJson ->
                    User(context, userJson)
                }
                // Cleared before the callback is queued, so a next call made from the callback is
                // not rejected as in progress.
                loading = false
                ThreadUtils.runOnThreadOption(callback) { it.onResult(users, null) }

            }
            is ApiResult.Failure -> {
                // nextToken and hasNext are left unchanged here, so a later next call asks for the
                // same page again.
                loading = false
                ThreadUtils.runOnThreadOption(callback) { it.onResult(null, response.e) }
            }
        }
        }

    @Synchronized
    fun next(callback: ResultHandler<List<User>>) {
        if (loading) {
            ThreadUtils.runOnThreadOption(callback) {
                it.onResult(
                    null,
                    SendbirdException("Query in progress.", 800170)
                )
            }
            return
        }
        // After the last page this answers with an empty list and no error.
        if (!hasNext) {
            ThreadUtils.runOnThreadOption(callback) { it.onResult(listOf(), null) }
            return
        }
        loading = true
        val request =
            BlockedUsersRequest(nextToken, limit, userIdsFilter, context.currentUser)
        context.requestQueue.send(request) { response: ApiResult<JsonObject?> ->
            handleResponse(callback, response)
        }
    }
}
