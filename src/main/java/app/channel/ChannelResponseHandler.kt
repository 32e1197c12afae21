/*
 * Turns an API result into an OpenChannelCallback call. On success, the JSON body is built into an
 * open channel by the channel cache manager. On failure, the error is passed on. Either way the
 * outcome is wrapped in an OpenChannelResultInvoker and handed to runOnThreadOption with the
 * callback.
 */
package app.channel

import app.channel2.ChannelEventHandler
import app.connection.ResponseHandler
import app.util.ApiResult
import app.util.runOnThreadOption
import chat.handler.OpenChannelCallback
import com.google.gson.JsonObject

internal class ChannelResponseHandler(private val channelManager: ChannelEventHandler, private val callback: OpenChannelCallback) : ResponseHandler {
    override fun onResult(response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> {
                val json = response.value as JsonObject
                val channel = channelManager.channelCacheManager.createChannel(ChannelType.OPEN, json, false, true) as OpenChannel
                runOnThreadOption(callback, OpenChannelResultInvoker(channel, null))
            }
            is ApiResult.Failure -> {
                runOnThreadOption(callback, OpenChannelResultInvoker(null, response.e))
            }
        }
    }
}
