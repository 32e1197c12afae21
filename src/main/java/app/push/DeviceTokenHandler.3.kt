package app.push

import app.response.ChatFacade
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import chat.handler.NameResultCallback
import chat.handler.PushOptionCallback
import chat.handler.StringResultCallback
import logging.Logger
import app.util.ApiResult

// Private helpers that read a string value from a JSON response and pass it to a callback.
object DeviceTokenHandler {

    /**
     * Handles the result of retrieving the push sound.
     * If the result is a success, extracts the push sound from the JSON data and passes it to the callback.
     * If the result is an error, calls the callback with the error.
     */
    private fun parsePushSound(callback: StringResultCallback?, response: ApiResult<JsonObject?>) {
        // A result that is neither Success nor Failure reaches no branch, so the callback is never
        // called.
        if (response is ApiResult.Success) {
            val result = (response as ApiResult.Success).value
            // A missing body or key, a JSON null or a value that is no string gives an empty string
            val pushSound: String = if (result != null) {
                (if (result.has("push_sound")) {
                    try {
                        // The key is read again in each branch rather than held in one local;
                        // every read runs inside this try.
                        when (result.get("push_sound")) {
                            is JsonPrimitive -> {
                                val element: JsonElement = result.get("push_sound")
                                try {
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
                        // Any exception thrown while reading the value is logged and swallowed
                        // here. The null then falls through to the empty-string default, so a bad
                        // value never reaches the callback as an error.
                        Logger.d(e)
                        null
                    }
                } else {
                    null
                }) ?: ""
            } else {
                ""
            }
            // On success the callback always gets a non-null string and a null error, even when
            // the body or key was missing.
            callback?.onResult(pushSound, null)
        } else if (response is ApiResult.Failure) {
            // On failure the value is null and only the error is passed.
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
        if (response is ApiResult.Success) {
            val result: JsonObject? = (response as ApiResult.Success).value
            // This follows the same rules as parsePushSound: a missing body or key, a JSON null or
            // an unreadable value gives an empty name.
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
            // The callback always gets a non-null name on success, possibly empty.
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
            // This follows the same rules as the other parsers, so a missing or unreadable option
            // becomes an empty string.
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
            // An empty string is passed to from when the option was absent, so from sees both
            // missing and unreadable values as the same input.
            val triggerOption = ChatFacade.PushTriggerOption.from(option)
            callback?.onResult(triggerOption, null)
        } else if (response is ApiResult.Failure) {
            // A failure skips the conversion and hands only the error to the callback.
            callback?.onResult(null, (response as ApiResult.Failure).e)
        }
    }
}
