/*
 * Loads a channel by URL and hands it to a ChannelCallback as a GroupChannel, preferring a clean
 * cached group channel when useCache is set. Otherwise a request matching channelType is sent; a
 * success is built into a channel, cached as not dirty and unwrapped with eitherGroupOrFeed, while
 * a failure falls back to a cached GroupChannel if caching is allowed. Errors reach the callback
 * as (null, error), results as (channel, null).
 */
package app.channel

import app.util.ApiResult
import app.util.ThreadUtils
import channel.GroupChannelParams
import app.request.channel.GetChannelRequest
import chat.handler.ChannelCallback
import app.channel2.ChannelEventHandler as ChannelManager
import app.openchannel.request.GetOpenChannelParams
import error.InvalidArgumentException
import error.ChatException
import logging.Logger

internal class GetChannelTask(
    private val channelManager: ChannelManager,
    private val channelType: ChannelType,
    private val includeEmpty: Boolean,
    private val channelUrl: String,
    private val useCache: Boolean,
    private val callback: ChannelCallback
) : () -> Unit {
    override fun invoke() {
        // Declared outside the try so the final callback can read it; it ends as the cached entry
        // or the newly built channel.
        var channel: BaseChannel? = null
        try {
            if (channelUrl.isEmpty()) {
                InvalidArgumentException("channelUrl shouldn't be empty.").also {
                    Logger.w(it.message)
                    throw it
                }
            }

            channel = channelManager
                .channelCacheManager.getChannelFromCache(channelUrl)
            // Only a GroupChannel counts as a cache hit; any other cached type is fetched again
            // even when clean.
            if (useCache && channel is GroupChannel && !channel.isDirty) {
                Logger.dev("fetching channel from cache: ${channel.url}")
            } else {
                val params = when (channelType) {
                    ChannelType.GROUP -> GetChannelRequest(
                        channelUrl, includeEmpty
                    )
                    ChannelType.OPEN -> GetOpenChannelParams(
                        channelUrl, includeEmpty
                    )
                    ChannelType.FEED -> GroupChannelParams(
                        channelUrl, includeEmpty
                    )
                }

                Logger.dev("fetching channel from api: $channelUrl")

                val response = channelManager.requestSender.send(params).get()

                if (response is ApiResult.Success) {
                    Logger.dev("return from remote")
                    // A feed channel is returned as the group channel it wraps; an open channel has
                    // none, so it is reported as an error.
                    channel = channelManager
                        .channelCacheManager
                        .createChannel(channelType, response.value, dirty = false, insert = true)
                        .eitherGroupOrFeed { it } ?: throw InvalidArgumentException("An open channel is not a GroupChannel.")
                } else if (!useCache || channel !is GroupChannel) {
                    // throws exception
                    throw (response as ApiResult.Failure).e
                } else {
                    // if there is a dirty cache, return the cache
                    Logger.dev("remote failed. return dirty cache ${channel.url}")
                }
            }
        } catch (e: ChatException) {
            // Validation, request and open-channel errors are reported here, and the return keeps
            // the success callback from also firing.
            ThreadUtils.runOnThreadOption(
                handler = callback,
                block = ChannelResultCallback(null, e)
            )
            return
        }
        // On both cache paths, channel was checked as a GroupChannel before reaching this cast.
        ThreadUtils.runOnThreadOption(
            handler = callback,
            block = ChannelResultCallback(
                channel as GroupChannel?,
                null
            )
        )
    }
}
