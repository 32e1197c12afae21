/*
 * Sends push-token and push-preference requests through the session's request queue, turns their
 * JSON replies into callback results, and keeps a local cache of registered device tokens in step
 * with the server. Each public method builds a request object and passes the reply to one parser
 * or result helper, most of them in the companion object; these read fields leniently and fall
 * back to defaults. The token cache is written only when the application attributes include the
 * device-token-cache attribute. Login compares the server's last-deletion time with the cached
 * one, and logout wipes the cache. Registration checks the cache first, so a token already cached
 * is reported as registered without a request.
 */
package app.push

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import chat.handler.CompletionHandler
import app.util.ApiResult
import app.util.getOrNull
import logging.Logger
import chat.main.ChatSession
import chat.handler.ChannelListHandler
import java.math.BigDecimal
import java.math.BigInteger
import kotlin.reflect.KClass
import app.response.ChatFacade
import chat.handler.NameResultCallback
import chat.handler.PushOptionCallback
import chat.handler.StringResultCallback
import app.push.cache.DeviceTokenCache
import app.push.model.PushResult
import app.push.model.PushTokenType
import app.push.request.GetPushTokensByTokenRequest
import app.push.request.RegisterPushTokenRequest
import app.push.request.UnregisterAllPushTokensRequest
import app.push.request.UnregisterPushTokenRequest
import app.push2.DoNotDisturbRequest
import app.push2.PushSoundRequest
import app.push2.PushTemplateRequest
import app.push2.PushTriggerOptionRequest
import app.push2.SnoozeRequest
import app.push2.UserPushPreferenceConfigRequest
import app.push2.UserPushPreferenceRequest
import app.push2.UserPushPreferenceSettingsRequest
import app.push2.UserPushPreferenceStatusRequest
import app.push2.UserPushTemplateRequest
import app.member2.User
import chat.handler.DoNotDisturbCallback
import chat.handler.PushRegisterCallback
import chat.handler.RangeResultCallback
import command.ChatLoginResponse
import error.InvalidArgumentException

// Manages push token registration, push preferences and the handling of their server responses.
internal class DeviceTokenHandler(
    applicationContext: Context,
    val context: ChatSession,
) {
    private var cursor: String? = null

    private val appContext: Context = applicationContext
    val applicationContext: Context get() = appContext

    /**
     * Local store of registered tokens and of the last server-side deletion time. Writes to it are
     * gated on the cache attribute, read from the session or, in onLogiReceived, from the login
     * reply. onLogout and the non-attribute branch of onLogiReceived wipe it unconditionally.
     */
    internal val deviceTokenCachePrefs: DeviceTokenCache = DeviceTokenCache(applicationContext)

    /**
     * Reply handlers that touch the cache receive the handler instance as a parameter, since
     * companion functions have no receiver of this class.
     */
    companion object {

        // Completes the unregistering of one token. On success, with the cache in use, it stores
        // the deletion time the server returns and drops only this token for this type. The
        // callback gets null on success, whatever the attribute says, or the failure's error.
        private fun onRemoveTokensResponse(
            handler: DeviceTokenHandler,
            type: PushTokenType,
            token: String,
            callback: CompletionHandler?,
            response: ApiResult<JsonObject>
        ) {
            when (response) {
                is ApiResult.Success -> {
                    // Without the cache attribute the cache is left alone, but success is still
                    // reported to the caller.
                    if (handler.hasAttributesInUse(handler.context)) {
                        val value = response.value
                        // A value of an unexpected type is logged and skipped.
                        val deviceTokenLastDeletedAt: Long? = if (value.has("device_token_last_deleted_at")) {
                            try {
                                when (value.get("device_token_last_deleted_at")) {
                                    is JsonPrimitive -> {
                                        val element: JsonElement = value.get("device_token_last_deleted_at")
                                        try {
                                            // Gson also converts a numeric string such as "42"
                                            // here. A non-numeric string such as "abc" throws and
                                            // falls into the catch below.
                                            element.asLong
                                        } catch (e: Exception) {
                                            if (element !is JsonNull) {
                                                Logger.dev("Json parse expected : " + Long::class.javaObjectType.simpleName + ", actual: " + element)
                                            }
                                            null
                                        }
                                    }
                                    is JsonObject -> value.get("device_token_last_deleted_at") as Long
                                    is JsonArray -> value.get("device_token_last_deleted_at") as Long
                                    else -> null
                                }
                            } catch (e: Exception) {
                                Logger.d(e)
                                null
                            }
                        } else {
                            null
                        }
                        // Only a parsed value overwrites the cached timestamp, so a missing or
                        // unreadable field keeps the previous one.
                        if (deviceTokenLastDeletedAt != null) {
                            handler.deviceTokenCachePrefs.deviceTokenLastDeletedAt = deviceTokenLastDeletedAt
                        }

                        // Removal is limited to the given type and this single token; other cached
                        // tokens stay.
                        handler.deviceTokenCachePrefs.removeDeviceTokens(
                            pushTokenType = type,
                            deviceTokens = listOf(token))
                    }

                    callback?.onResult(null)
                }

                is ApiResult.Failure -> {
                    // On failure the cache is untouched, so the token still counts as registered
                    // locally.
                    callback?.onResult(response.e)
                }
            }
        }

        // Same flow as onRemoveTokensResponse, except that a successful reply clears the cached
        // token list instead of removing one entry.
        private fun onRemoveAllTokensResponse(
            handler: DeviceTokenHandler,
            callback: CompletionHandler?,
            response: ApiResult<JsonObject>
        ) {
            when (response) {
                is ApiResult.Success -> {
                    if (handler.hasAttributesInUse(handler.context)) {
                        val value = response.value
                        // A value of an unexpected type is logged and skipped.
                        val deviceTokenLastDeletedAt: Long? = if (value.has("device_token_last_deleted_at")) {
                            try {
                                when (value.get("device_token_last_deleted_at")) {
                                    is JsonPrimitive -> {
                                        val element: JsonElement = value.get("device_token_last_deleted_at")
                                        try {
                                            element.asLong
                                        } catch (e: Exception) {
                                            if (element !is JsonNull) {
                                                Logger.dev("Json parse expected : " + Long::class.javaObjectType.simpleName + ", actual: " + element)
                                            }
                                            null
                                        }
                                    }
                                    is JsonObject -> value.get("device_token_last_deleted_at") as Long
                                    is JsonArray -> value.get("device_token_last_deleted_at") as Long
                                    else -> null
                                }
                            } catch (e: Exception) {
                                Logger.d(e)
                                null
                            }
                        } else {
                            null
                        }
                        if (deviceTokenLastDeletedAt != null) {
                            handler.deviceTokenCachePrefs.deviceTokenLastDeletedAt = deviceTokenLastDeletedAt
                        }

                        handler.deviceTokenCachePrefs.removeAllDeviceTokens()
                    }

                    callback?.onResult(null)
                }

                is ApiResult.Failure -> {
                    callback?.onResult(response.e)
                }
            }
        }

        // Maps a reply to the plain completion contract: null for success, the error otherwise.
        // The body of a successful reply is ignored. setPushTriggerOption and setSnoozePeriod use
        // it.
        private fun dispatchResult(callback: CompletionHandler?, response: ApiResult<JsonObject>) {
            when (response) {
                is ApiResult.Success -> {
                    callback?.onResult(null)
                }

                is ApiResult.Failure -> {
                    callback?.onResult(response.e)
                }
            }
        }

        // The attribute the server lists in the application attributes when tokens may be cached.
        private fun hasDeviceTokenCache(attributesInUse: List<String>): Boolean =
            attributesInUse.contains("device_token_cache")

        // Reads the do-not-disturb setting; a missing value reads as off, 0 and no timezone.
        private fun parseDoNotDisturb(callback: DoNotDisturbCallback?, response: ApiResult<JsonObject>) {
            when (response) {
                is ApiResult.Success -> {
                    val json = response.value
                    // The last argument is the error slot, null here. A failure passes the same
                    // defaults together with its error, so callers must test the error before
                    // trusting the values.
                    callback?.onResult(
                        json.getOrNull<Boolean>("do_not_disturb") ?: false,
                        json.getOrNull<Int>("start_hour") ?: 0,
                        json.getOrNull<Int>("start_min") ?: 0,
                        json.getOrNull<Int>("end_hour") ?: 0,
                        json.getOrNull<Int>("end_min") ?: 0,
                        json.getOrNull<String>("timezone"),
                        null
                    )
                }
                is ApiResult.Failure -> callback?.onResult(false, 0, 0, 0, 0, null, response.e)
            }
        }

        // Reads the snooze period; a missing value reads as off and 0.
        private fun parseSnoozeResponse(callback: RangeResultCallback?, response: ApiResult<JsonObject>) {
            when (response) {
                is ApiResult.Success -> {
                    val json = response.value
                    // Timestamps default to 0L, which together with a false flag describes no
                    // snooze. A failure sends the same triple with its error.
                    callback?.onResult(
                        json.getOrNull<Boolean>("snooze_enabled") ?: false,
                        json.getOrNull<Long>("snooze_start_ts") ?: 0L,
                        json.getOrNull<Long>("snooze_end_ts") ?: 0L,
                        null
                    )
                }
                is ApiResult.Failure -> callback?.onResult(false, 0L, 0L, response.e)
            }
        }

        // Private helpers that read a string value from a JSON response and pass it to a callback.

        /**
         * Handles the result of retrieving the push sound.
         * If the result is a success, extracts the push sound from the JSON data and passes it to the callback.
         * If the result is an error, calls the callback with the error.
         */
        private fun parsePushSound(callback: StringResultCallback?, response: ApiResult<JsonObject?>) {
            // After the Success check, the explicit cast reads the body, which may itself be null
            // for this reply type.
            if (response is ApiResult.Success) {
                val result = (response as ApiResult.Success).value
                // A missing body or key, a JSON null or a value that is no string gives an empty string
                val pushSound: String = if (result != null) {
                    (if (result.has("push_sound")) {
                        try {
                            when (result.get("push_sound")) {
                                is JsonPrimitive -> {
                                    val element: JsonElement = result.get("push_sound")
                                    try {
                                        // For a numeric primitive such as 5, Gson's asString
                                        // yields "5", and a boolean yields "true", so such values
                                        // pass as strings.
                                        element.asString
                                    } catch (e: Exception) {
                                        if (element !is JsonNull) {
                                            Logger.dev("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                                        }
                                        null
                                    }
                                }
                                is JsonObject -> result.get("push_sound") as String
                                is JsonArray -> result.get("push_sound") as String
                                else -> null
                            }
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }
                    } else {
                        null
                    }) ?: ""
                } else {
                    ""
                }
                // On success the callback gets a non-null string in every case. The empty string
                // is what a missing body, a missing key, a JSON null or a non-string field maps
                // to.
                callback?.onResult(pushSound, null)
            } else if (response is ApiResult.Failure) {
                // A failure passes a null value together with the error.
                callback?.onResult(null, ((response as ApiResult.Failure).e))
            }
        }

        /**
         * Parses the name from the API response and calls the callback with the name,
         * or calls the callback with an error if the result was a failure.
         *
         * @param callback The callback to call with the name or an error.
         * @param response The API response containing the name.
         */
        private fun parseName(
            callback: NameResultCallback?,
            response: ApiResult<JsonObject?>
        ) {
            // Uses the same extraction as parsePushSound, applied to the name field; a missing or
            // unreadable name reaches the callback as an empty string.
            if (response is ApiResult.Success) {
                val result: JsonObject? = (response as ApiResult.Success).value
                val name: String = if (result != null) {
                    (if (result.has("name")) {
                        try {
                            when (result.get("name")) {
                                is JsonPrimitive -> {
                                    val element: JsonElement = result.get("name")
                                    try {
                                        element.asString
                                    } catch (e: Exception) {
                                        if (element !is JsonNull) {
                                            Logger.dev("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                                        }
                                        null
                                    }
                                }
                                is JsonObject -> result.get("name") as String
                                is JsonArray -> result.get("name") as String
                                else -> null
                            }
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }
                    } else {
                        null
                    }) ?: ""
                } else {
                    ""
                }
                callback?.onResult(name, null)
            } else if (response is ApiResult.Failure) {
                callback?.onResult(
                    null,
                    (response as ApiResult.Failure).e
                )
            }
        }

        /**
         * Parse the push trigger option from the API response and call the callback result.
         * @param callback The callback to call with the result.
         * @param response The API response.
         */
        private fun parsePushTriggerOption(
            callback: PushOptionCallback?,
            response: ApiResult<JsonObject?>
        ) {
            if (response is ApiResult.Success) {
                val result: JsonObject? = (response as ApiResult.Success).value
                // The option is read like the push sound, so an absent or unreadable field becomes
                // an empty string before the conversion below.
                val option: String = if (result != null) {
                    (if (result.has("push_trigger_option")) {
                        try {
                            when (result.get("push_trigger_option")) {
                                is JsonPrimitive -> {
                                    val element: JsonElement = result.get("push_trigger_option")
                                    try {
                                        element.asString
                                    } catch (e: Exception) {
                                        if (element !is JsonNull) {
                                            Logger.dev("Json parse expected : " + String::class.java.simpleName + ", actual: " + element)
                                        }
                                        null
                                    }
                                }
                                is JsonObject -> result.get("push_trigger_option") as String
                                is JsonArray -> result.get("push_trigger_option") as String
                                else -> null
                            }
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }
                    } else {
                        null
                    }) ?: ""
                } else {
                    ""
                }
                // The conversion runs after parsing, so the callback sees whatever from returns
                // for the raw string, including the empty one.
                val triggerOption = ChatFacade.PushTriggerOption.from(option)
                callback?.onResult(triggerOption, null)
            } else if (response is ApiResult.Failure) {
                callback?.onResult(null, (response as ApiResult.Failure).e)
            }
        }
    }

    /**
     * Parses a device token list response and passes the result to [handler].
     */
    private fun handleResponse(handler: ChannelListHandler?, response: ApiResult<JsonObject>) {
        // Each field is parsed on its own with its own fallback, so one malformed field doesn't
        // drop the others. The token defaults to an empty string, has_more to false and the token
        // list to empty.
        if (response is ApiResult.Success) {
            val json = response.value
            // An absent or non-string type field gives null, and that null is what
            // PushTokenType.from receives.
            val type: PushTokenType? = PushTokenType.from(
                try {
                    when (json.get("type")) {
                        is JsonPrimitive -> json.get("type").parseAs(String::class)
                        is JsonObject -> json.get("type") as String
                        is JsonArray -> json.get("type") as String
                        else -> null
                    }
                } catch (it: Exception) {
                    Logger.d(it)
                    null
                }
            )
            val token: String = try {
                when (json.get("token")) {
                    is JsonPrimitive -> json.get("token").parseAs(String::class)
                    is JsonObject -> json.get("token") as String
                    is JsonArray -> json.get("token") as String
                    else -> null
                }
            } catch (it: Exception) {
                Logger.d(it)
                null
            } ?: ""
            val hasMore: Boolean = try {
                when (json.get("has_more")) {
                    is JsonPrimitive -> json.get("has_more").parseAs(Boolean::class)
                    is JsonObject -> json.get("has_more") as Boolean
                    is JsonArray -> json.get("has_more") as Boolean
                    else -> null
                }
            } catch (it: Exception) {
                Logger.d(it)
                null
            } ?: false
            val deviceTokens: List<String> = emptyList()
            // Any value that isn't an array ends up null here, through the branch returning null
            // or the logging catch, and the list then falls back to the empty deviceTokens.
            val parsedDeviceTokens: List<String> = try {
                when (json.get("device_tokens")) {
                    is JsonPrimitive -> json.get("device_tokens").parseAs(JsonArray::class)
                    is JsonObject -> json.get("device_tokens") as JsonArray
                    is JsonArray -> json.get("device_tokens").asJsonArray
                    else -> null
                }
            } catch (it: Exception) {
                Logger.d(it)
                null
            }?.let {
                val list = mutableListOf<String>()
                // Elements keep their order. A number such as 7 is kept as "7", while an element
                // that can't be read as a string, such as a nested object, is dropped.
                it.forEach { element ->
                    element.parseAs(String::class)?.also { list.add(it) }
                }
                list
            } ?: deviceTokens

            // Tokens are appended, not replaced, so the results of successive calls accumulate in
            // the cache under the parsed type, even when that type is null.
            if (hasAttributesInUse(context)) {
                deviceTokenCachePrefs.appendDeviceTokens(type, parsedDeviceTokens)
            }

            // The top-level token field is passed back as read, next to the list, its type and
            // has_more.
            handler?.onResult(parsedDeviceTokens, type, hasMore, token, null)
        } else if (response is ApiResult.Failure && handler != null) {
            handler.onResult(null, null, false, null, response.e)
        }
    }

    /**
     * Reads this element as [type]; returns null and logs a mismatch (except for JSON null) when it can't.
     */
    private inline fun <reified T : Any> JsonElement.parseAs(type: KClass<T>): T? {
        // The when compares the KClass value at runtime, and each branch uses the matching Gson
        // accessor. A type outside this list returns null without logging.
        return try {
            when (type) {
                Byte::class -> asByte as T
                Short::class -> asShort as T
                // Accessors throw on a mismatch, for example asInt on the string "x" or
                // asJsonArray on a primitive. Each such exception becomes null in the catch below.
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
            // JSON null counts as an expected empty value, so only other mismatches are logged.
            if (this !is JsonNull) {
                Logger.dev("Json parse expected : " + type.javaObjectType.simpleName + ", actual: " + this)
            }
            null
        }
    }

    /**
     * Returns false when the session has no app info or no attribute list, which turns off every
     * attribute-gated cache write.
     */
    private fun hasAttributesInUse(
        context: ChatSession
    ): Boolean {
        return context.appInfo?.attributesInUse?.let { hasDeviceTokenCache(it) } ?: false
    }

    /**
     * Holds a token given while no user was available. It is cleared by a successful registration
     * and by logout.
     */
    var pendingPushToken: String? = null

    /**
     * force carries the onMultiProfileNetworkRequest flag from registerPushToken. On success the
     * pending token is cleared. With the cache in use, a forced registration first stores any
     * deletion time and empties the cache, so only this token is appended to a freshly cleared
     * list.
     */
    private fun handleRegisterPushToken(
        handler: DeviceTokenHandler,
        force: Boolean,
        type: PushTokenType,
        token: String,
        callback: PushRegisterCallback?,
        response: ApiResult<*>
    ) {
        when (response) {
            is ApiResult.Success -> {
                handler.pendingPushToken = null
                if (handler.hasAttributesInUse(handler.context)) {
                    if (force) {
                        // The reply is typed ApiResult<*>, so the body is cast to JsonObject
                        // before its fields are read.
                        val value = response.value as JsonObject
                        val parsed = try {
                            value.getOrNull<Long>("device_token_last_deleted_at")
                        } catch (e: Exception) {
                            Logger.d(e)
                            null
                        }
                        parsed?.let { handler.deviceTokenCachePrefs.deviceTokenLastDeletedAt = it }

                        handler.deviceTokenCachePrefs.removeAllDeviceTokens()
                    }
                    handler.deviceTokenCachePrefs.appendDeviceTokens(type, listOf(token))
                }

                // Success is reported even when the cache attribute is off and nothing was cached.
                callback?.onRegistered(PushResult.SUCCESS, null)
            }

            is ApiResult.Failure -> {
                callback?.onRegistered(PushResult.ERROR, response.e)
            }
        }
    }

    /**
     * Discards the reply body; only success or failure reaches the setter's callback.
     */
    private fun onDoNotDisturbSet(callback: CompletionHandler?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> callback?.onResult(null)
            is ApiResult.Failure -> callback?.onResult(response.e)
        }
    }

    private fun onPushSoundSet(callback: CompletionHandler?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> callback?.onResult(null)
            is ApiResult.Failure -> callback?.onResult(response.e)
        }
    }

    private fun onPushTemplateSet(callback: CompletionHandler?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> callback?.onResult(null)
            is ApiResult.Failure -> callback?.onResult(response.e)
        }
    }

    /**
     * Fetches the user's push preference and lets parseDoNotDisturb fill missing fields with
     * defaults.
     */
    fun getDoNotDisturb(user: User?, callback: DoNotDisturbCallback?) {
        val command = UserPushPreferenceRequest(user)
        context.requestQueue.send(command) { parseDoNotDisturb(callback, it) }
    }

    fun getMyPushTokensByToken(
        user: User?,
        token: String?,
        type: PushTokenType,
        callback: ChannelListHandler?
    ) {
        // The reply goes to handleResponse, which may append the returned tokens to the cache.
        val command = GetPushTokensByTokenRequest(token, type, user)
        val handler = this
        context.requestQueue.send(command) { handleResponse(callback, it) }
    }

    /**
     * Reads the sound from the preference status reply; parsePushSound supplies the empty-string
     * fallback.
     */
    fun getPushSound(user: User?, callback: StringResultCallback?) {
        val command = UserPushPreferenceStatusRequest(user)
        context.requestQueue.send(command) { parsePushSound(callback, it) }
    }

    fun getPushTemplate(user: User?, callback: NameResultCallback?) {
        val command = UserPushTemplateRequest(user)
        context.requestQueue.send(command) { parseName(callback, it) }
    }

    /**
     * Reads push_trigger_option from the preference settings reply and converts it to the option
     * type.
     */
    fun getPushTriggerOption(user: User?, callback: PushOptionCallback?) {
        val command = UserPushPreferenceSettingsRequest(user)
        context.requestQueue.send(command) { parsePushTriggerOption(callback, it) }
    }

    /**
     * Reads the snooze flag and timestamps from the preference config reply.
     */
    fun getSnoozePeriod(user: User?, callback: RangeResultCallback?) {
        val command = UserPushPreferenceConfigRequest(user)
        context.requestQueue.send(command) { parseSnoozeResponse(callback, it) }
    }

    /**
     * Reconciles the cache with the login reply, using the reply's attributes, not the session's.
     * Example: the cached deletion time is 100 and login reports 150, so the cache is emptied and
     * 150 stored; a reported 100 or 90 leaves the cache as it is. Without the attribute,
     * everything cached is wiped.
     */
    fun onLogiReceived(logi: ChatLoginResponse.LoginSuccess) {
        if (hasDeviceTokenCache(logi.appInfo.attributesInUse)) {
            if (logi.deviceTokenLastDeletedAt > deviceTokenCachePrefs.deviceTokenLastDeletedAt) {
                // Tokens are removed before the new time is stored, so the stored time never runs
                // ahead of a cache that still holds older tokens.
                deviceTokenCachePrefs.removeAllDeviceTokens()
                deviceTokenCachePrefs.deviceTokenLastDeletedAt = logi.deviceTokenLastDeletedAt
            }
        } else {
            deviceTokenCachePrefs.clearAll()
        }
    }

    /**
     * Clears both the pending token and the whole cache, so the next login starts with nothing
     * cached.
     */
    fun onLogout() {
        pendingPushToken = null
        deviceTokenCachePrefs.clearAll()
    }

    fun registerPushToken(
        user: User?,
        type: PushTokenType,
        token: String,
        onMultiProfileNetworkRequest: Boolean,
        unregisterOnLogout: Boolean,
        marketingPush: Boolean,
        callback: PushRegisterCallback?
    ) {
        // Without a user the token is kept until it can be registered.
        if (user == null) {
            // The PENDING result tells the caller that no request was sent.
            pendingPushToken = token
            callback?.onRegistered(PushResult.PENDING, null)
            return
        }

        // A cached token of the same type is reported as SUCCESS with no request. A multi-profile
        // request always goes to the server, because that path also resets the cache in
        // handleRegisterPushToken.
        if (hasAttributesInUse(context) && !onMultiProfileNetworkRequest
            && deviceTokenCachePrefs.getDeviceTokens(type).contains(token)
        ) {
            callback?.onRegistered(PushResult.SUCCESS, null)
            return
        }

        // The same flag is sent as unique here and later passed as force to the reply handler.
        val command = RegisterPushTokenRequest(
            type = type,
            token = token,
            unique = onMultiProfileNetworkRequest,
            marketingPush = marketingPush,
            unregisterOnLogout = unregisterOnLogout,
            user = user
        )
        val handler = this
        context.requestQueue.send(command) {
            handleRegisterPushToken(
                handler,
                onMultiProfileNetworkRequest,
                type,
                token,
                callback,
                it
            )
        }
    }

    fun setDoNotDisturb(
        user: User?,
        enabled: Boolean,
        startHour: Int,
        startMin: Int,
        endHour: Int,
        endMin: Int,
        timezone: String,
        callback: CompletionHandler?
    ) {
        // Hours must be 0 to 23 and minutes 0 to 59. For example, an end of 24:00 is rejected
        // while 23:59 passes. An invalid value fails through the callback with no request sent,
        // and the timezone isn't checked.
        if (startHour !in 0..23 || startMin !in 0..59 || endHour !in 0..23 || endMin !in 0..59) {
            Logger.warn("Invalid arguments. Please double check the time value. start=($startHour:$startMin), end=($endHour:$endMin)")
            callback?.onResult(InvalidArgumentException("Please double check the time value. start=($startHour:$startMin), end=($endHour:$endMin)"))
            return
        }

        val command = DoNotDisturbRequest(
            enabled,
            startHour, startMin,
            endHour, endMin, timezone,
            user
        )
        context.requestQueue.send(command) { onDoNotDisturbSet(callback, it) }
    }

    /**
     * The sound string is sent as given, without validation.
     */
    fun setPushSound(user: User?, sound: String, callback: CompletionHandler?) {
        val command = PushSoundRequest(sound, user)
        context.requestQueue.send(command) { onPushSoundSet(callback, it) }
    }

    /**
     * The template name is sent as given, and onPushTemplateSet reports only success or the error.
     */
    fun setPushTemplate(user: User?, templateName: String, callback: CompletionHandler?) {
        val command = PushTemplateRequest(templateName, user)
        context.requestQueue.send(command) { onPushTemplateSet(callback, it) }
    }

    fun setPushTriggerOption(
        user: User?,
        pushTriggerOption: ChatFacade.PushTriggerOption,
        callback: CompletionHandler?
    ) {
        val command = PushTriggerOptionRequest(pushTriggerOption, user)
        context.requestQueue.send(command) { dispatchResult(callback, it) }
    }

    fun setSnoozePeriod(
        user: User?,
        enabled: Boolean,
        startTs: Long,
        endTs: Long,
        callback: CompletionHandler?
    ) {
        // The end must be strictly after the start: startTs 1000 with endTs 1000 is rejected,
        // while 1000 with 1001 is sent. The enabled flag doesn't change this check.
        if (startTs >= endTs) {
            Logger.warn("Invalid arguments. startTs($startTs) is greater than or equal to the endTs($endTs)")
            callback?.onResult(InvalidArgumentException("startTs($startTs) is greater than or equal to the endTs($endTs)"))
            return
        }
        val command = SnoozeRequest(enabled, startTs, endTs, user)
        context.requestQueue.send(command) { dispatchResult(callback, it) }
    }

    fun unregisterAllPushTokens(user: User?, callback: CompletionHandler?) {
        val command = UnregisterAllPushTokensRequest(user)
        val handler = this
        // On success onRemoveAllTokensResponse clears the cached tokens when the cache attribute
        // is on.
        context.requestQueue.send(command) { onRemoveAllTokensResponse(handler, callback, it) }
    }

    fun unregisterPushToken(
        user: User?,
        type: PushTokenType,
        token: String,
        callback: CompletionHandler?
    ) {
        val command = UnregisterPushTokenRequest(type, token, user)
        val handler = this
        // type and token are passed to the reply handler so that it removes exactly the entry that
        // was sent.
        context.requestQueue.send(command) { onRemoveTokensResponse(handler, type, token, callback, it) }
    }

}
