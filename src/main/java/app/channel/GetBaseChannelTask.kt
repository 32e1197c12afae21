/*
 * Loads a channel by URL and reports only success or failure to a CompletionHandler. A clean
 * cached BaseChannel is accepted when useCache is set; otherwise a request matching channelType is
 * sent and a successful result is inserted into the cache. Any ChatException is caught and passed
 * to the callback, which otherwise receives null.
 */
package app.channel

import app.util.ApiResult
import app.util.ThreadUtils
import channel.GroupChannelParams
import app.request.channel.GetChannelRequest
import chat.handler.CompletionHandler
import app.channel2.ChannelEventHandler as ChannelManager
import app.openchannel.request.GetOpenChannelParams
import error.InvalidArgumentException
import error.ChatException
import logging.Logger

internal class GetBaseChannelTask(
    private val channelManager: ChannelManager,
    private val channelType: ChannelType,
    private val includeEmpty: Boolean,
    private val channelUrl: String,
    private val useCache: Boolean,
    private val callback: CompletionHandler
) : () -> Unit {
    override fun invoke() {
        try {
            if (channelUrl.isEmpty()) {
                InvalidArgumentException("channelUrl shouldn't be empty.").also {
                    Logger.w(it.message)
                    throw it
                }
            }

            // Get the channel from cache.
            val channelFromCache = channelManager
                .channelCacheManager.getChannelFromCache(channelUrl)
            // Example: with useCache true and a dirty cached channel, this branch is skipped and
            // the channel is fetched again.
            if (useCache && channelFromCache is BaseChannel && !channelFromCache.isDirty) {
                Logger.dev("fetching channel from cache: ${channelFromCache.url}")
            } else {
                val params = when (channelType) {
                    ChannelType.GROUP -> GetChannelRequest(channelUrl, includeEmpty)
                    ChannelType.OPEN -> GetOpenChannelParams(channelUrl, includeEmpty)
                    ChannelType.FEED -> GroupChannelParams(channelUrl, includeEmpty)
                }

                Logger.dev("fetching channel from api: $channelUrl")
                val response = channelManager.requestSender.send(params).get()
                if (response is ApiResult.Success) {
                    Logger.dev("return from remote")
                    // The built channel is discarded; the call is kept for its cache insertion,
                    // since the callback receives no channel.
                    channelManager
                        .channelCacheManager
                        .createChannel(channelType, response.value, dirty = false, insert = true) as BaseChannel
                }
                // if there is a dirty cache, return the cache
                else if (!useCache || channelFromCache !is BaseChannel) {
                    // throws exception
                    throw (response as ApiResult.Failure).e
                } else {
                    // Reached when the request failed but useCache is true and a dirty BaseChannel
                    // is cached, so success is still reported.
                    Logger.dev("remote failed. return dirty cache ${channelFromCache.url}")
                }
            }
        } catch (se: ChatException) {
            // The return stops the success callback below from also firing.
            ThreadUtils.runOnThreadOption(callback, ErrorResultCallback(se))
            return
        }
        ThreadUtils.runOnThreadOption(callback, ErrorResultCallback(null))
    }
}
