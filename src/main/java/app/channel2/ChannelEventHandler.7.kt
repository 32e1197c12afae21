package app.channel2

import app.channel.BaseChannel
import channel.ChannelType
import app.channelcache.CacheManager
import app.command.Command
import protocol.CommandEvent
import error.InvalidArgumentException
import error.SendbirdException
import app.http.internal.RequestQueue
import logging.Logger
import app.openchannel.request.GetOpenChannelParams
import app.request.channel.GetChannelRequest
import channel.GroupChannelParams
import app.util.ApiResult
import util.PendingJob
import command.ChannelEventCommand
import command.DeliveryReceiptCommand
import command.MemberCountResponse
import command.PayloadCommand
import command.PollUpdateEvent
import command.ReactionEvent
import command.ReadStatusEvent
import command.ReceiveSBCommand
import command.ReceivedDeleteMessageCommand
import command.ReceivedThreadInfoCommand
import command.ReceivedUpdateMessageCommand
import command.UserEventNotice
import command.VoteEvent
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import event.ChannelChangeLogSource

internal class ChannelEventHandler : ChannelChangeLogSource {

    private var pendingJob: PendingJob? = null
    private lateinit var collections: List<Any>
    private lateinit var channelCacheManager: CacheManager

    lateinit var requestSender: RequestQueue

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        // The channel is resolved only for commands that require one. All others are dispatched
        // with a null channel and cacheExisted false.
        val (channel, cacheExisted) = if (command is ReceiveSBCommand && command.isChannelRequired) {
            val channelUrl = command.json?.let { json ->
                if (json.has("channel_url")) {
                    try {
                        when (val element = json.get("channel_url")) {
                            is JsonPrimitive -> try {
                                element.asString
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                null
                            }
                            // an object or array can't be read as a string; the failed cast is logged below
                            is JsonObject, is JsonArray -> element as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        // Also logs the failed cast when the value is a JSON object or array.
                        Logger.d(e)
                        null
                    }
                } else {
                    null
                }
            } ?: ""
            // Read before any fetch below, so this reports whether the channel was cached when the
            // event arrived, not after the refetch.
            val exist = channelCacheManager.hasCachedChannel(channelUrl)

            val channelType = ChannelType.from(command.json?.let { json ->
                if (json.has("channel_type")) {
                    try {
                        when (val element = json.get("channel_type")) {
                            is JsonPrimitive -> try {
                                element.asString
                            } catch (e: Exception) {
                                Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $element")
                                null
                            }
                            // an object or array can't be read as a string; the failed cast is logged below
                            is JsonObject, is JsonArray -> element as String
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.d(e)
                        null
                    }
                } else {
                    null
                }
            } ?: "")
            val result = try {
                // A missing or unreadable channel_url arrives here as "" and is rejected before
                // any cache or network access.
                if (channelUrl.isEmpty()) {
                    throw InvalidArgumentException("channelUrl shouldn't be empty.").also { Logger.w(it.message) }
                }

                var channel = getChannelCacheManager().getChannelFromCache(channelUrl)
                // A dirty cached channel is refetched, as is a missing one.
                if (null == channel || channel.isDirty()) {
                    val request = when (channelType) {
                        ChannelType.OPEN -> GetOpenChannelParams(channelUrl, true)
                        ChannelType.GROUP -> GetChannelRequest(channelUrl, true)
                        ChannelType.FEED -> GroupChannelParams(channelUrl, true)
                    }

                    Logger.dev("fetching channel from api: $channelUrl")
                    // get() blocks this thread until the request finishes, so events are
                    // dispatched only after the channel is resolved.
                    val result = requestSender.send(request).get()
                    when (result) {
                        is ApiResult.Success -> {
                            Logger.dev("return from remote")
                            channel = getChannelCacheManager().createChannel(channelType, result.value, false, true) as BaseChannel
                        }

                        is ApiResult.Failure -> {
                            // A failed refetch falls back to the dirty cached copy if there is
                            // one. It throws only when nothing was cached.
                            if (null == channel) {
                                throw result.e
                            } else {
                                Logger.dev("remote failed. return dirty cache ${channel.url}")
                            }
                        }
                    }
                } else {
                    Logger.dev("fetching channel from cache: ${channel.url}")
                }
                channel to exist
            } catch (e: SendbirdException) {
                Logger.d(e)
                null to false
            }
            result
        } else {
            null to false
        }

        Logger.dev("onEvent(command: $command, channel: ${channel?.summarizedToString()}, cacheExisted: $cacheExisted)")

        when (command) {
            is CommandEvent -> handleCommandEvent(command)
            is ReactionEvent -> handleReactionCommand2(command, channel)
            is ReadStatusEvent -> handleReceivedReadCommand2(command, channel, cacheExisted)
            is DeliveryReceiptCommand -> handleDeliveryEventCommand2(command, channel, cacheExisted)
            is ReceivedThreadInfoCommand -> handleThreadInfo(command, channel)
            is ChannelEventCommand -> {
                // No resolvable channel means the channel is treated as deleted.
                if (channel == null) {
                    handleChannelDeletedEvent(command.channelEvent)
                } else {
                    handleChannelEvent2(command, channel, cacheExisted)
                }
            }
            is PayloadCommand -> handleNewMessage2(command, channel, cacheExisted)
            is ReceivedUpdateMessageCommand -> handleUpdatedMessage2(command, channel, cacheExisted)
            is ReceivedDeleteMessageCommand -> handleDeletedMessage2(command, channel)
            is MemberCountResponse -> handleMemberCountUpdated2(command)
            is PollUpdateEvent -> handlePollUpdateEvent2(command, channel)
            is VoteEvent -> handlePollVoteEvent2(command, channel)
            is UserEventNotice -> handleUserEventNotice(command)
        }

        // Runs once, after the matching handler returns. Commands matching no branch still reach
        // it.
        completionHandler()
    }
}
