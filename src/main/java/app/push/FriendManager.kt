/*
 * Wraps a chat session's friend-related server calls. Each public method checks its input, sends a
 * request on the session's request queue, and passes the resulting ApiResult to the caller's
 * callback. An empty list, key or map is rejected before any request is sent: an
 * InvalidArgumentException goes to the callback and is logged as a warning. Calls that return data
 * go through the private handlers, which read the JSON body leniently, so missing or mistyped
 * fields become empty lists, false or null rather than errors.
 */
package app.push

import app.member2.User
import app.userlist.FriendListQuery
import app.util.ApiResult
import error.InvalidArgumentException
import logging.Logger

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Keeps no state of its own; every call goes through context's shared request queue. Every
 * callback may be null, in which case the outcome is simply dropped.
 */
internal class FriendManager(private val context: chat.main.ChatSession) {
    /**
     * On success the callback gets the users built from the response's "users" array, or the error
     * on failure; an empty userIds list fails locally without any request.
     */
    fun addFriends(user: app.member2.User?, userIds: List<String>, callback: chat.handler.ResultHandler<List<app.member2.User>>?) {
        if (userIds.isEmpty()) {
            // apply logs the message and still yields the same exception, so the warning and the
            // callback carry identical text.
            callback?.onResult(null, InvalidArgumentException("userIds shouldn't be empty.").apply { Logger.w(message) })
            return
        }
        context.requestQueue.send(
            app.request3.UserFriendsRequest(userIds, user)
        ) { result ->
            handleAddFriendsResponse(callback, result)
        }
    }

    fun allowFriendDiscovery(user: app.member2.User?, allow: Boolean, callback: chat.handler.CompletionHandler?) {
        context.requestQueue.send(app.request3.SetAllowFriendDiscoveryRequest(allow, user)) { result ->
            when (result) {
                is ApiResult.Success -> callback?.onResult(null)
                is ApiResult.Failure -> callback?.onResult(result.e)
            }
        }
    }

    /**
     * Only builds the query for this session; no request is sent here.
     */
    fun createFriendListQuery(params: app.query.FriendListQueryParams): FriendListQuery = FriendListQuery(context, params)

    fun deleteFriend(user: app.member2.User?, userId: String, callback: chat.handler.CompletionHandler?) {
        if (userId.isEmpty()) {
            callback?.onResult(InvalidArgumentException("userId shouldn't be empty.").apply { Logger.w(message) })
            return
        }

        context.requestQueue.send(app.request3.FriendRequest(userId, user)) { result ->
            when (result) {
                is ApiResult.Success -> callback?.onResult(null)
                is ApiResult.Failure -> callback?.onResult(result.e)
            }
        }
    }

    fun deleteFriendDiscoveries(user: app.member2.User?, discoveryKeys: List<String>, callback: chat.handler.CompletionHandler?) {
        if (discoveryKeys.isEmpty()) {
            callback?.onResult(InvalidArgumentException("discoveryKeys shouldn't be empty.").apply { Logger.w(message) })
            return
        }

        context.requestQueue.send(app.request3.FriendDiscoveryListRequest(discoveryKeys, user)) { result ->
            when (result) {
                is ApiResult.Success -> callback?.onResult(null)
                is ApiResult.Failure -> callback?.onResult(result.e)
            }
        }
    }

    fun deleteFriendDiscovery(user: app.member2.User?, discoveryKey: String, callback: chat.handler.CompletionHandler?) {
        if (discoveryKey.isEmpty()) {
            callback?.onResult(InvalidArgumentException("discoveryKey shouldn't be empty.").apply { Logger.w(message) })
            return
        }

        context.requestQueue.send(app.request3.FriendDiscoveryRequest(discoveryKey, user)) { result ->
            when (result) {
                is ApiResult.Success -> callback?.onResult(null)
                is ApiResult.Failure -> callback?.onResult(result.e)
            }
        }
    }

    fun deleteFriends(user: app.member2.User?, userIds: List<String>, callback: chat.handler.CompletionHandler?) {
        if (userIds.isEmpty()) {
            callback?.onResult(InvalidArgumentException("userIds shouldn't be empty.").apply { Logger.w(message) })
            return
        }

        context.requestQueue.send(
            app.request3.FriendsByIdsRequest(userIds, user)
        ) { result ->
            when (result) {
                is ApiResult.Success -> callback?.onResult(null)
                is ApiResult.Failure -> callback?.onResult(result.e)
            }
        }
    }


    /**
     * The callback receives false when the response lacks "allow_friend_discovery" or holds a
     * non-boolean there, so false does not prove the server stored false.
     */
    fun getAllowFriendDiscovery(user: app.member2.User?, callback: chat.handler.AllowFriendDiscoveryCallback?) {
        context.requestQueue.send(app.request3.AllowFriendDiscoveryRequest(user)) { result ->
            handleGetAllowFriendDiscoveryResponse(callback, result)
        }
    }


    /**
     * A null token is passed through to the request unchanged; the response's "next" value comes
     * back as the callback's token, alongside has_more.
     */
    fun getFriendChangeLogsByToken(user: app.member2.User?, token: String?, callback: chat.handler.FriendChangeLogsCallback?) {
        context.requestQueue.send(app.request3.FriendChangeLogsRequest(token, user)) { result ->
            handleGetFriendChangeLogsResponse(callback, result)
        }
    }

    fun uploadFriendDiscoveries(user: app.member2.User?, discoveryMap: Map<String, String>, callback: chat.handler.CompletionHandler?) {
        if (discoveryMap.isEmpty()) {
            callback?.onResult(InvalidArgumentException("discoveryMap shouldn't be empty.").apply { Logger.w(message) })
            return
        }

        context.requestQueue.send(app.request3.FriendDiscoveriesRequest(discoveryMap, user)) { result ->
            when (result) {
                is ApiResult.Success -> callback?.onResult(null)
                is ApiResult.Failure -> callback?.onResult(result.e)
            }
        }
    }

    // region Handle response for requests

    private fun handleAddFriendsResponse(callback: chat.handler.ResultHandler<List<app.member2.User>>?, result: ApiResult<JsonObject>) {
        when (result) {
            is ApiResult.Success -> {
                // Example: {"users":[{...},null,5]} yields one User. The null element makes
                // asJsonObject throw, which convertOrNull drops silently; the 5 is dropped with a
                // dev log. A missing "users" key gives an empty list, not null.
                val users = (result.value.getAsOrNull<JsonArray>("users") { it.asJsonArray }
                    ?.mapNotNullTo(mutableListOf()) { element -> element.convertOrNull<JsonObject> { it.asJsonObject } }
                    ?: emptyList())
                    .map { User(context, it) }

                callback?.onResult(users, null)
            }

            is ApiResult.Failure -> {
                callback?.onResult(null, result.e)
            }
        }
    }

    private fun handleGetAllowFriendDiscoveryResponse(callback: chat.handler.AllowFriendDiscoveryCallback?, result: ApiResult<JsonObject>) {
        when (result) {
            is ApiResult.Success -> {
                // The safe call and the false default keep a missing field from reaching the
                // callback as null on success; null appears only alongside an error.
                val allowFriendDiscovery =
                    result.value?.getAsOrNull<Boolean>("allow_friend_discovery") { it.asBoolean } ?: false
                callback?.onComplete(allowFriendDiscovery, null)
            }

            is ApiResult.Failure -> {
                callback?.onComplete(null, result.e)
            }
        }
    }

    private fun handleGetFriendChangeLogsResponse(callback: chat.handler.FriendChangeLogsCallback?, result: ApiResult<JsonObject>) {
        when (result) {
            is ApiResult.Success -> {
                // Shadows the ApiResult with its JSON body for the reads below.
                val result = result.value

                val updatedUsers = (result.getAsOrNull<JsonArray>("updated") { it.asJsonArray }
                    ?.mapNotNullTo(mutableListOf()) { element -> element.convertOrNull<JsonObject> { it.asJsonObject } }
                    ?: emptyList())
                    .map { User(context, it) }
                // Numeric ids survive as strings because asString renders primitives as text;
                // objects or nulls inside the array are dropped.
                val deletedUserIds = result.getAsOrNull<JsonArray>("deleted") { it.asJsonArray }
                    ?.mapNotNullTo(mutableListOf()) { element -> element.convertOrNull<String> { it.asString } }
                    ?: emptyList()
                // hasMore defaults to false when absent, while token stays null, so a response
                // without "next" reports no token.
                val hasMore = result.getAsOrNull<Boolean>("has_more") { it.asBoolean } ?: false
                val token = result.getAsOrNull<String>("next") { it.asString }

                callback?.onResult(updatedUsers, deletedUserIds, hasMore, token, null)
            }

            is ApiResult.Failure -> callback?.onResult(null, null, false, null, result.e)
        }
    }

    // endregion

}

/**
 * Reads [key] leniently: a missing key, a JSON null or a value of another type yields null.
 * Primitives go through [convert]; objects and arrays are cast directly.
 */
private inline fun <reified T : Any> JsonObject.getAsOrNull(key: String, convert: (JsonElement) -> T): T? {
    // has() is true for a key holding JSON null; that case reaches the else branch and returns
    // null.
    if (!has(key)) return null
    return try {
        // Because T is reified, the cast checks the real type: asking for a JsonArray where the
        // key holds an object throws ClassCastException, caught below.
        when (get(key)) {
            is JsonPrimitive -> get(key).convertOrNull(convert)
            is JsonObject, is JsonArray -> get(key) as T
            else -> null
        }
    } catch (e: Exception) {
        // Any conversion or cast failure is logged at debug level and turned into null, so callers
        // never see a parse exception.
        Logger.d(e)
        null
    }
}

/** Converts this element, logging a type mismatch unless the element is a JSON null. */
private inline fun <reified T : Any> JsonElement.convertOrNull(convert: (JsonElement) -> T): T? =
    try {
        // convert may throw for a wrong primitive type or a JsonNull; either case ends in null.
        convert(this)
    } catch (e: Exception) {
        // A JsonNull is an expected absent value, so only real type mismatches are logged.
        if (this !is JsonNull) {
            // javaObjectType gives the boxed class, so Boolean appears as "Boolean" rather than
            // "boolean".
            Logger.dev("Json parse expected : " + T::class.javaObjectType.simpleName + ", actual: " + this)
        }
        null
    }
