/*
 * Turns the API result of a group channel creation request into a CreateCallback delivery. On
 * success the JSON body goes to the channel cache manager to build a GroupChannel, and the
 * optional is_created field is read as a flag. On failure the response exception is passed on with
 * no channel. Either way, the callback gets a CreateResultInvoker through
 * ThreadUtils.runOnThreadOption rather than being called directly.
 */
package app.channel

import app.channel2.ChannelEventHandler
import app.connection.ResponseHandler
import app.util.ApiResult
import app.util.ThreadUtils
import chat.handler.CreateCallback
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

internal class GroupChannelCreateHandler(
    private val channelEventHandler: ChannelEventHandler,
    createCallback: CreateCallback?
) : ResponseHandler {
    private val callback: CreateCallback? = createCallback
    override fun onResult(response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> {
                // Stays false when is_created is missing, null, an object or array, or cannot be
                // read.
                var created = false
                val json = response.value as JsonObject
                // The channel is built before the flag is read, so a malformed is_created value
                // cannot stop the channel from reaching the callback.
                val groupChannel = channelEventHandler.channelCacheManager.createChannel(
                    ChannelType.GROUP,
                    json,
                    false,
                    true
                ) as GroupChannel
                try {
                    // Only a primitive value can be read as a flag; objects and arrays fail the cast.
                    if (json.has("is_created")) {
                        created = when (json["is_created"]) {
                            is JsonPrimitive -> {
                                val element = json["is_created"]
                                try {
                                    // Gson reads a non-boolean primitive from its string text, so
                                    // a numeric 1 or the string "yes" yields false rather than
                                    // throwing.
                                    element.asBoolean
                                } catch (e: Exception) {
                                    if (element !is JsonNull) {
                                        Logger.dev("Json parse expected : ${Boolean::class.javaObjectType.simpleName}, actual: $element")
                                    }
                                    null
                                }
                            }
                            is JsonObject, is JsonArray -> json["is_created"] as Boolean
                            else -> null
                        } ?: false
                    }
                } catch (e: Exception) {
                    // An object or array value ends up here after its Boolean cast fails, which
                    // leaves created at false.
                    Logger.debug(e)
                }
                ThreadUtils.runOnThreadOption(
                    callback,
                    CreateResultInvoker(groupChannel, created, null)
                )
            }
            is ApiResult.Failure -> {
                val e = response.e
                ThreadUtils.runOnThreadOption(callback, CreateResultInvoker(null, false, e))
            }
        }
    }
}
