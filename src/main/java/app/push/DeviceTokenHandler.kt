package app.push

import android.content.Context
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import eg.DeviceTokenCache
import chat.handler.CompletionHandler
import app.util.ApiResult
import og.PushTokenType
import logging.Logger
import chat.main.ChatSession

internal class DeviceTokenHandler(
    applicationContext: Context,
    context: ChatSession,
) {
    private var cursor: String? = null

    private val appContext: Context = applicationContext
    private val context: ChatSession = context

    private val deviceTokenCache: DeviceTokenCache = DeviceTokenCache(applicationContext)

    companion object {

        // Handles the server reply to removing one token. On success the result is reported as
        // null, on failure as the response's error. A null callback is allowed and simply skipped.
        private fun onRemoveTokensResponse(
            handler: DeviceTokenHandler,
            type: PushTokenType,
            token: String,
            callback: CompletionHandler?,
            response: ApiResult<JsonObject>
        ) {
            when (response) {
                is ApiResult.Success -> {
                    // The local cache is touched only when this check passes; the callback below
                    // fires on success either way.
                    if (handler.hasAttributesInUse(handler.context)) {
                        val value = response.value
                        // A value of an unexpected type is logged and skipped.
                        val deviceTokenLastDeletedAt: Long? = if (value.has("device_token_last_deleted_at")) {
                            try {
                                when (value.get("device_token_last_deleted_at")) {
                                    is JsonPrimitive -> {
                                        val element: JsonElement = value.get("device_token_last_deleted_at")
                                        try {
                                            // Throws for a primitive that is not numeric, such as
                                            // a non-numeric string; the inner catch maps that to
                                            // null.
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
                                // Any exception from the lookup or the casts is logged here and
                                // yields null, so the cache removal below still runs.
                                Logger.d(e)
                                null
                            }
                        } else {
                            null
                        }
                        // A missing or unparsable timestamp leaves the previously stored value
                        // unchanged rather than clearing it.
                        if (deviceTokenLastDeletedAt != null) {
                            handler.deviceTokenCachePrefs.setDeviceTokenLastDeletedAt(deviceTokenLastDeletedAt)
                        }

                        // Removes just this one token, and only under its own push type; other
                        // cached tokens stay.
                        handler.deviceTokenCache.removeDeviceTokens(
                            pushTokenType = type,
                            deviceTokens = listOf(token))
                    }

                    // Success is reported even when the cache was left untouched because the check
                    // above failed.
                    callback?.onResult(null)
                }

                is ApiResult.Failure -> {
                    callback?.onResult(response.e)
                }
            }
        }

        // Same flow as the single-token handler, but it wipes the whole local token cache instead
        // of one entry.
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
                            handler.deviceTokenCachePrefs.setDeviceTokenLastDeletedAt(deviceTokenLastDeletedAt)
                        }

                        // Clears every cached token regardless of push type, unlike the
                        // single-token path.
                        handler.deviceTokenCache.removeAllDeviceTokens()
                    }

                    callback?.onResult(null)
                }

                is ApiResult.Failure -> {
                    callback?.onResult(response.e)
                }
            }
        }

        // Reports the outcome without touching the cache or the stored deletion timestamp.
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
    }
}
