/*
 * Handles the API result of a group channel creation request for a ChannelCallback. On success the
 * channel cache manager turns the JSON body into a GroupChannel, which is passed on with a null
 * error. On failure a null channel is passed with the response exception. Delivery goes through
 * ThreadUtils.runOnThreadOption, wrapped in a ChannelResultCallback.
 */
package app.channel

import app.channel2.ChannelEventHandler
import app.connection.ResponseHandler
import app.util.ApiResult
import app.util.ThreadUtils
import chat.handler.ChannelCallback
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import logging.Logger

internal class GroupChannelCreatedCallback(
    private val channelEventHandler: ChannelEventHandler,
    private val callback: ChannelCallback
) :
    ResponseHandler {
    override fun onResult(response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> {
                // Defaults to false, and becomes true only when is_created is a primitive that
                // Gson reads as true.
                var created = false
                val json = response.value as JsonObject
                // Creating the channel first means a bad is_created value cannot keep the channel
                // from being delivered.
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
                                    // Non-boolean primitives are parsed from their string text, so
                                    // "TRUE" reads as true while 1 reads as false.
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
                    // An object or array value ends up here once its cast fails, and it is logged
                    // at debug level.
                    Logger.debug(e)
                }
                ThreadUtils.runOnThreadOption(
                    callback,
                    ChannelResultCallback(groupChannel, null)
                )
            }
            is ApiResult.Failure -> {
                val e = response.e
                // The failure path carries the exception and no channel.
                ThreadUtils.runOnThreadOption(callback, ChannelResultCallback(null, e))
            }
        }
    }
}
