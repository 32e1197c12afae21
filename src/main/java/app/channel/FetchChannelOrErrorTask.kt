/*
 * Loads a channel by URL, from the cache or the API, and tells a CompletionHandler only whether it
 * worked. With useCache set, a cached OpenChannel that isn't dirty needs no request. Otherwise a
 * request picked by channelType is sent, and a failure can fall back to a cached OpenChannel.
 * Errors reach the handler, and success reaches it as null.
 */
package app.channel

import app.channel2.ChannelEventHandler
import app.openchannel.request.GetOpenChannelParams
import app.request.channel.GetChannelRequest
import app.util.ApiResult
import app.util.runOnThreadOption
import channel.GroupChannelParams
import chat.handler.CompletionHandler
import error.InvalidArgumentException
import error.SendbirdException
import logging.Logger
import com.google.gson.JsonObject

internal class FetchChannelOrErrorTask(
    private val channelManager: ChannelEventHandler,
    private val channelType: ChannelType,
    private val option: Boolean,
    private val channelUrl: String,
    private val useCache: Boolean,
    private val callback: CompletionHandler,
) : () -> Unit {
    override fun invoke() {
        var channel: BaseChannel? = null
        try {
            // An empty URL fails before any cache or network access.
            if (channelUrl.isEmpty()) {
                throw InvalidArgumentException("channelUrl shouldn't be empty.").also { Logger.w(it.message) }
            }

            channel = channelManager.channelCacheManager.getChannelFromCache(channelUrl)
            // Only OpenChannel entries are served from the cache; a cached group or feed channel
            // always goes to the API.
            if (useCache && channel is OpenChannel && !channel.isDirty) {
                Logger.dev("fetching channel from cache: ${channel.url}")
            } else {
                val request = when (channelType) {
                    ChannelType.OPEN -> GetOpenChannelParams(channelUrl, option)
                    ChannelType.GROUP -> GetChannelRequest(channelUrl, option)
                    ChannelType.FEED -> GroupChannelParams(channelUrl, option)
                }
                Logger.dev("fetching channel from api: $channelUrl")

                val response = channelManager.requestSender.send(request).get()
                when (response) {
                    is ApiResult.Success -> {
                        Logger.dev("return from remote")

                        val json = response.value as JsonObject
                        // The new channel is kept only in the local variable, so the handler
                        // learns of success but is not given the channel.
                        val newChannel = channelManager.channelCacheManager.createChannel(channelType, json, false, true)
                        channel = newChannel
                    }
                    is ApiResult.Failure -> {
                        // On failure the cached channel is still accepted, even if dirty
                        if (useCache && channel is OpenChannel) {
                            Logger.dev("remote failed. return dirty cache ${channel.url}")
                        } else {
                            throw response.e
                        }
                    }
                }
            }
        } catch (e: SendbirdException) {
            // The catch covers only SendbirdException, including the rethrown API error; any other
            // exception leaves invoke without calling the handler.
            runOnThreadOption(callback, ErrorResultInvoker(e))
            return
        }

        runOnThreadOption(callback, ErrorResultInvoker(null))
    }
}
