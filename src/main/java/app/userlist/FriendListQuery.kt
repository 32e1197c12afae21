/*
 * Pages through the friend list from the server, one page per next() call, using a cursor token
 * that each response returns. next() rejects a call while one is pending (isLoading) and does
 * nothing once the list is exhausted (hasNext); otherwise it sends a request with the current
 * token and limit. handleResponse stores the new token, builds User objects from the "users" array
 * and passes them, or the error, to the callback through ThreadUtils.runOnThreadOption. Both
 * methods synchronize on the query, so changes to the shared paging state are serialized.
 */
package app.userlist

import app.member2.User
import app.query.FriendListQueryParams
import app.request3.FriendListRequest
import app.util.ApiResult
import app.util.ThreadUtils
import chat.handler.ResultHandler
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.SendbirdException
import java.math.BigDecimal
import java.math.BigInteger
import logging.Logger

class FriendListQuery internal constructor(
    private val context: ChatSession,
    params: FriendListQueryParams,
) {
    /**
     * The empty token is sent on the first request; after that, each response's "next" value
     * replaces it.
     */
    private var token: String = ""
    val limit: Int = params.limit
    /**
     * This is never set back to true, so a finished query cannot be restarted.
     */
    var hasNext = true
        private set
    /**
     * The getter is synchronized so other threads read the flag under the same lock that next and
     * handleResponse use.
     */
    var isLoading = false
        @Synchronized get
        private set

    @Synchronized
    private fun handleResponse(callback: ResultHandler<List<User>>, response: ApiResult<JsonObject>) {
        when (response) {
            is ApiResult.Success<JsonObject> -> {
                val result = response.value

                // get token
                token = result?.getValue<String>("next") ?: ""
                // A response with {"next": ""} or no "next" key leaves the token empty and sets
                // hasNext to false, so later next() calls return an empty list without sending a
                // request.
                if (token.isEmpty()) hasNext = false

                val emptyUsersList: List<JsonObject> = emptyList()

                val usersJson = result.getValue<JsonArray>("users")
                // Array elements that are not objects become null in toType and are dropped here;
                // if "users" is missing, the result is an empty list.
                val users = usersJson?.mapNotNull { user_json -> user_json.toType<JsonObject>() } ?: emptyUsersList

                val results = users.map { user ->
                    User(context, user)
                }
                // remove query in progress
                isLoading = false
                ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(results, null)
                }
            }
            is ApiResult.Failure -> {
                // remove query in progress
                isLoading = false
                ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(null, response.e)
                }
            }
        }
    }

    @Synchronized
    fun next(callback: ResultHandler<List<User>>) {
        // An overlapping call fails at once with an error instead of waiting for the pending
        // request.
        if (isLoading) {
            ThreadUtils.runOnThreadOption(callback) {
                it.onResult(null, SendbirdException("Query in progress.", 800170))
            }
            return
        }

        if (!hasNext) {
            ThreadUtils.runOnThreadOption(callback) {
                it.onResult(emptyList(), null)
            }
            return
        }

        // This is cleared only in handleResponse, on both success and failure.
        isLoading = true
        val request = FriendListRequest(token, limit, context.currentUser)
        context.requestQueue.send(request) { result ->
            handleResponse(callback, result)
        }
    }
}

// Reads the value under the key as T; returns null when it is missing or cannot be read as T.
private inline fun <reified T> JsonObject.getValue(key: String): T? {
    if (!has(key)) return null
    return try {
        // Objects and arrays are cast to the reified T. A mismatch throws, is caught below and
        // gives null, as does an explicit JSON null.
        when (this[key]) {
            is JsonPrimitive -> this[key].toType<T>()
            is JsonObject -> this[key] as T
            is JsonArray -> this[key] as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}

// Converts the element to T; returns null when the conversion fails.
private inline fun <reified T> JsonElement.toType(): T? = try {
    // The as* accessors throw when the element does not fit, for example asInt on the string
    // "abc". The catch turns that into null, and an unsupported T also gives null.
    when (T::class) {
        Byte::class -> asByte as T
        Short::class -> asShort as T
        Int::class -> asInt as T
        Long::class -> asLong as T
        Float::class -> asFloat as T
        Double::class -> asDouble as T
        BigDecimal::class -> asBigDecimal as T
        BigInteger::class -> asBigInteger as T
        Char::class -> asCharacter as T
        String::class -> asString as T
        Boolean::class -> asBoolean as T
        JsonObject::class -> asJsonObject as T
        JsonPrimitive::class -> asJsonPrimitive as T
        JsonArray::class -> asJsonArray as T
        JsonNull::class -> asJsonNull as T
        JsonElement::class -> this as T
        else -> null
    }
} catch (e: Exception) {
    // Failed reads of explicit JSON nulls are not logged.
    if (this !is JsonNull) {
        Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
    }
    null
}
