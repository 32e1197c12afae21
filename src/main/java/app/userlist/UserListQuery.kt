/*
 * Pages through a user list one page per call to next, filtered by user ids, metadata and a
 * nickname prefix. next sends a UserListRequest carrying the stored cursor on the session's
 * request queue. The response reaches handleResponse, which saves the new cursor, builds User
 * objects from the "users" array and passes them to the callback through runOnThreadOption. Both
 * methods are synchronized on the query, and isLoading rejects further calls until the pending
 * response is handled. The private JSON helpers at the end read typed fields and return null
 * instead of throwing.
 */
package app.userlist

import app.query.ApplicationUserListQueryParams
import app.request2.UserListRequest
import app.util.ApiResult
import app.util.ThreadUtils.runOnThreadOption
import chat.handler.ResultHandler
import chat.main.ChatSession
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.SendbirdException
import logging.Logger
import app.member2.User
import java.math.BigDecimal
import java.math.BigInteger

class UserListQuery internal constructor(
    private val context: ChatSession,
    params: ApplicationUserListQueryParams
) {

    /**
     * Empty until the first response; each successful response replaces it with its "next" value,
     * or an empty string when that is missing.
     */
    private var nextCursor = ""
    var hasNext = true
        private set
    @get:Synchronized
    var isLoading = false
        private set
    val limit = params.limit
    private val nicknameFilter = params.nicknameStartsWithFilter
    val nicknameStartsWithFilter: String?
        get() = nicknameFilter
    /**
     * toList keeps a separate list, so later changes to the params' id list do not reach requests.
     */
    val userIdsFilter = params.userIdsFilter?.toList()
    val metaDataFilter = params.metaDataFilter?.copy()

    @Synchronized
    private fun handleResponse(response: ApiResult<*>, callback: ResultHandler<List<User>>?) {
        when (response) {
            is ApiResult.Success -> {
                val json = response.value as JsonObject?
                nextCursor = json?.getAsOrNull<String>("next") ?: ""
                // A missing or empty "next" ends paging, and nothing sets hasNext back to true.
                if (nextCursor.isEmpty()) {
                    hasNext = false
                }

                // Entries that are not JSON objects are dropped, so the result can be shorter than
                // the array.
                val usersJson = json?.getAsOrNull<JsonArray>("users") ?: JsonArray()
                val users = usersJson
                    .mapNotNull { it.asOrNull<JsonObject>() }
                    .map { User(context, it) }
                // Cleared before the callback is scheduled, so calling next from the callback is
                // not rejected as in progress.
                isLoading = false

                runOnThreadOption(callback) {
                    it.onResult(users, null)
                }
            }
            is ApiResult.Failure -> {
                // A failure leaves nextCursor and hasNext unchanged, so the next call requests the
                // same page again.
                isLoading = false
                runOnThreadOption(callback) {
                    it.onResult(null, response.e)
                }
            }
        }
    }

    @Synchronized
    fun next(callback: ResultHandler<List<User>>?) {
        // A call while a request is pending gets error 800170 instead of sending a second request.
        if (isLoading) {
            runOnThreadOption(callback, QueryInProgressHandler)
            return
        }

        // Once the last page has been read, next answers with an empty list and no error.
        if (!hasNext) {
            runOnThreadOption(callback, EmptyListHandler)
            return
        }

        // Set before sending, inside the synchronized method, so a concurrent caller sees it.
        isLoading = true
        val request = UserListRequest(
            nextCursor, limit,
            userIdsFilter, metaDataFilter, nicknameFilter
        )
        context.requestQueue.send(request) {
            handleResponse(it, callback)
        }
    }

    private object QueryInProgressHandler : (ResultHandler<List<User>>) -> Unit {
        override fun invoke(callback: ResultHandler<List<User>>) {
            callback.onResult(null, SendbirdException("Query in progress.", 800170))
        }
    }

    private object EmptyListHandler: (ResultHandler<List<User>>) -> Unit {
        override fun invoke(callback: ResultHandler<List<User>>) {
            callback.onResult(listOf(), null)
        }
    }
}

// Converts the element to the requested type; logs and yields null when it does not fit.
private inline fun <reified T> JsonElement.asOrNull(): T? =
    try {
        // Chooses the Gson accessor from the reified type; a type not listed here gives null
        // without logging.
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
        // Conversion failures on JsonNull are not logged.
        if (this !is JsonNull) {
            Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
        }
        null
    }

// Reads the value under the key as the requested type, or null when absent or not convertible.
private inline fun <reified T> JsonObject.getAsOrNull(key: String): T? {
    if (!has(key)) return null
    return try {
        // Primitives are converted through asOrNull; objects and arrays are cast to T, and a
        // mismatch, such as reading an object as String, throws into the catch and gives null.
        // JsonNull falls to else.
        when (get(key)) {
            is JsonPrimitive -> get(key).asOrNull<T>()
            is JsonObject -> get(key) as T
            is JsonArray -> get(key) as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}
