/*
 * Loads a channel by URL, from the cache or the API, and reports it to an OpenChannelCallback.
 * With useCache set, a cached OpenChannel that isn't dirty is returned without a request.
 * Otherwise a request picked by channelType is sent and read with get(), and a success is built
 * into a channel by the cache manager. On failure, a cached OpenChannel is returned if useCache is
 * set, and otherwise the error goes to the callback with a null channel.
 */
package app.channel

import app.channel2.ChannelEventHandler
import app.openchannel.request.GetOpenChannelParams
import app.request.channel.GetChannelRequest
import app.util.ApiResult
import app.util.runOnThreadOption
import channel.GroupChannelParams
import chat.handler.OpenChannelCallback
import error.InvalidArgumentException
import error.SendbirdException
import logging.Logger
import com.google.gson.JsonObject

internal class FetchChannelTask(
    private val channelManager: ChannelEventHandler,
    private val channelType: ChannelType,
    private val option: Boolean,
    private val channelUrl: String,
    private val useCache: Boolean,
    private val callback: OpenChannelCallback,
) : () -> Unit {
    override fun invoke() {
        var channel: BaseChannel? = null
        try {
            // Fails before the cache lookup when the URL is empty.
            if (channelUrl.isEmpty()) {
                throw InvalidArgumentException("channelUrl shouldn't be empty.").also { Logger.w(it.message) }
            }

            // The cached value stays in channel so that the failure branch can still return it.
            channel = channelManager.channelCacheManager.getChannelFromCache(channelUrl)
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
                        val newChannel = channelManager.channelCacheManager.createChannel(channelType, json, false, true)
                        channel = newChannel
                    }
                    is ApiResult.Failure -> {
                        // On failure the cached channel is still returned, even if dirty
                        if (useCache && channel is OpenChannel) {
                            Logger.dev("remote failed. return dirty cache ${channel.url}")
                        } else {
                            throw response.e
                        }
                    }
                }
            }
        } catch (e: SendbirdException) {
            runOnThreadOption(callback, FetchResultInvoker(null, e))
            return
        }

        // The safe cast drops channels that aren't open ones, so a GROUP fetch that succeeds
        // reaches the callback as (null, null).
        runOnThreadOption(callback, FetchResultInvoker(channel as? OpenChannel, null))
    }
}
