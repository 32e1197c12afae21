package app.userlist

import app.channel.ChannelType
import app.member2.RestrictedUser
import app.member2.RestrictionType
import app.query.BannedUserListQueryParams
import app.request2.ChannelBanListRequest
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
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Pages through a channel's ban list. Each next() call sends one request carrying the token saved
 * from the previous response. The response callback then stores the new token, builds the page of
 * users and clears isLoading.
 */
class BannedUserListQuery internal constructor(private val context: ChatSession, params: BannedUserListQueryParams) {
    val limit: Int = params.limit
    val channelType: ChannelType = params.channelType
    val channelUrl: String = params.channelUrl

    /**
     * Empty before the first response. After a response, empty means the server gave no usable
     * "next" value, and that ends paging through hasNext.
     */
    private var nextToken = ""
    var hasNext = true
        private set

    @get:Synchronized
    var isLoading = false
        private set

    /**
     * Shares the object lock with handleResponse and the isLoading getter, so checking and setting
     * isLoading cannot interleave with a response being handled on another thread.
     */
    @Synchronized
    fun next(handler: QueryResultHandler?) {
        // Checks run in this order: an empty URL is reported first, then a query already in
        // progress, and exhausted paging gives an empty list with no error.
        if (channelUrl.isEmpty()) {
            ThreadUtils.runOnThreadOption(handler) {
                it.onResult(
                    null,
                    InvalidArgumentException("channelUrl shouldn't be empty.")
                )
            }
            return
        } else if (isLoading) {
            ThreadUtils.runOnThreadOption(handler) {
                it.onResult(
                    null,
                    SendbirdException("Query in progress.", 800170)
                )
            }
            return
        } else if (!hasNext) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(emptyList<RestrictedUser>(), null) }
            return
        }

        // Set before sending, so a second next() during the request gets error 800170. Only
        // handleResponse sets it back.
        isLoading = true
        // The first argument is true only for open channels; every other channel type passes
        // false.
        val request = ChannelBanListRequest(
            channelType == ChannelType.OPEN,
            channelUrl,
            nextToken,
            limit
        )

        context.requestQueue.send(request) {
            handleResponse(handler, it)
        }
    }

    @Synchronized
    private fun handleResponse(handler: QueryResultHandler?, response: ApiResult<*>) {
        if (response is ApiResult.Success<*>) {
            val responseJson = response.value as JsonObject?
            nextToken = responseJson?.getAsOrNull<String>("next") ?: ""
            if (nextToken.isEmpty()) hasNext = false

            val bannedList = responseJson?.getAsOrNull<JsonArray>("banned_list") ?: JsonArray()
            // Array entries that are not objects are dropped without notice.
            val jsonObjects = bannedList.mapNotNull { it.asOrNull<JsonObject>() }

            val members = mutableListOf<RestrictedUser>()
            for (json in jsonObjects) {
                // Entries with a top-level user_id or guest_id are parsed as they are. Otherwise
                // the user is nested under "user", and description and end_at (defaulting to ""
                // and 0) are copied onto it before parsing. Entries without "user" are skipped.
                if (json.has("user_id") or json.has("guest_id")) {
                    members.add(RestrictedUser(context, json, RestrictionType.BANNED))
                } else {
                    Logger.dev("parsing banned user legacy format")

                    val user = json.getAsOrNull<JsonObject>("user") ?: continue
                    user.addProperty("description", json.getAsOrNull<String>("description") ?: "")
                    user.addProperty("end_at", json.getAsOrNull<Long>("end_at") ?: 0L)
                    members.add(RestrictedUser(context, user, RestrictionType.BANNED))
                }
            }

            // Cleared before the handler is scheduled, so a next() issued from the handler is not
            // rejected as in progress.
            isLoading = false

            ThreadUtils.runOnThreadOption(handler) { it.onResult(members, null) }
        } else if (response is ApiResult.Failure) {
            isLoading = false
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null, response.e) }
        }
    }
}

/**
 * Reads [key] as [T]; primitives are converted, objects and arrays are cast.
 * Returns null when the key is missing or the value can't be read as [T].
 */
private inline fun <reified T> JsonObject.getAsOrNull(key: String): T? {
    // has(key) is true for a key explicitly set to JSON null. That value then falls to the else
    // branch and returns null.
    if (!has(key)) return null
    return try {
        // Casting an object or array to the wrong T throws, and the catch turns that into null.
        when (get(key)) {
            is JsonPrimitive -> get(key).asOrNull<T>()
            is JsonObject, is JsonArray -> get(key) as T
            else -> null
        }
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
}

/**
 * Converts this element to [T], logging a parse message (except for JSON null) and returning null on failure.
 */
private inline fun <reified T> JsonElement.asOrNull(): T? {
    return try {
        // Unlisted types return null without logging. Gson accessors throw on a mismatch (asInt on
        // "abc" throws), and the catch below turns that into null.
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
        // Keeps conversions of JSON null, which are expected to fail, out of the dev log.
        if (this !is JsonNull) {
            Logger.dev("Json parse expected : " + T::class.java.simpleName + ", actual: " + this)
        }
        null
    }
}
