package app.channel2

import app.broadcast.ListenerBroadcaster
import app.channel.BaseChannel
import app.channel.ChannelDispatch
import app.channel.ChannelType
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.HiddenState
import app.channel.OpenChannel
import app.channelcache.CacheManager
import app.connection.ResponseHandler
import error.MalformedDataException
import error.SendbirdException
import app.member2.User2
import app.push.UserEventCategory
import app.util.ApiResult
import chat.handler.BaseChannelHandler
import chat.handler.ChannelCallback2
import chat.main.ChatSession
import command.BaseMessageUpdateRequest
import command.ReceivedThreadInfoCommand
import command.ReceivedUpdateMessageCommand
import command.UserEventNotice
import com.sendbird.android.message.BaseMessage2
import com.sendbird.android.message.MessageFactory
import com.sendbird.android.shadow.com.google.gson.JsonObject
import logging.Logger
import qe.ChannelChangeLogSource

/*
 * Holds the handlers that process thread info, typing, unhidden, updated-message and
 * user block/unblock events, along with the response callbacks for channel creation
 * and message updates.
 */
internal class ChannelEventHandler :
    ChannelChangeLogSource {
    internal lateinit var context: ChatSession
    private lateinit var channelCacheManager: CacheManager
    private lateinit var localBroadcaster: ListenerBroadcaster
    private lateinit var groupChannelBroadcaster: ListenerBroadcaster
    private lateinit var ephemeralBroadcaster: ListenerBroadcaster

    private fun handleThreadInfo(command: ReceivedThreadInfoCommand, channel: BaseChannel?) {
        Logger.dev("handleReceivedThreadInfoCommand(command: $command, channel: ${channel?.summarizedToString()})")
        // Feed channels take no thread info updates; a missing channel drops the command.
        if (channel == null || channel is FeedChannel) return
        // Only channels with message caching store the thread info, but listeners are notified
        // either way.
        if (channel.isMessageCacheSupported()) channelCacheManager.updateThreadInfo(
            channel.getUrl(),
            command.threadInfoUpdateEvent
        )
        broadcast(false) {
            if (it is ThreadInfoUpdateListener) it.onThreadInfoUpdated(
                channel,
                command.threadInfoUpdateEvent
            )
        }
    }

    private fun handleTypingEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleTypingEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel !is GroupChannel) return
        // Typing events without a user payload are ignored.
        val data = event.data ?: return
        val user = User2(context, data)
        // Any category other than TYPING_START is treated as typing stopped.
        val isTyping = event.category == ChannelEventCategory.TYPING_START
        channel.updateTypingStatus(user, isTyping)
        broadcastGroupChannel {
            if (it is GroupChannelEventListener) it.onTypingStatusUpdated(channel)
        }
    }

    private fun handleUnhiddenEvent(event: ChannelEvent, channel: BaseChannel) {
        Logger.dev("handleUnhiddenEvent(event: $event, channel: ${channel.summarizedToString()})")
        if (channel !is GroupChannel) return
        channel.setHiddenState(HiddenState.UNHIDDEN)
        // The channel is stored after its hidden state changes, so the cache already shows
        // UNHIDDEN when listeners run.
        channelCacheManager.upsertChannel(channel)
        broadcast {
            if (it is GroupChannelEventListener) {
                it.onChannelChanged(channel)
            }
        }
    }

    private fun handleUpdatedMessage(
        command: ReceivedUpdateMessageCommand,
        channel: BaseChannel?,
        cacheExisted: Boolean
    ) {
        Logger.dev("handleUpdatedMessage(command: $command, channel: ${channel?.summarizedToString()}, cacheExisted: $cacheExisted)")
        if (channel == null) return
        val message = MessageFactory.createMessage(context, this, command) ?: return
        // The current user's properties are refreshed from the sender only when the message
        // belongs to that user.
        context.getCurrentUser().let { user ->
            if (BaseMessage2.belongsTo(message, user)) {
                message.get_sender()?.let { sender ->
                    user?.updateProperties(sender)
                }
            }
        }
        val isGroupChannel = channel is GroupChannel
        if (isGroupChannel || channel is FeedChannel) {
            val handler =
                GroupMessageUpsertHandler(context.getCurrentUser(), message, command, cacheExisted, this, channel)
            val (needChannelChangedEvent, needMentionReceivedEvent, needPinnedMessageUpdatedEvent) =
                ChannelDispatch.eitherGroupOrFeed(channel, handler) ?: Triple(false, false, false)
            broadcast {
                if (it is GroupChannelEventListener) {
                    it.onMessageUpdated(channel, message)
                }
            }
            // A pinned-message change also counts as a channel change, so both flags trigger
            // onChannelChanged.
            if (needChannelChangedEvent || needPinnedMessageUpdatedEvent) {
                broadcast { it.onChannelChanged(channel) }
            }
            if (needMentionReceivedEvent) {
                broadcast { it.onMentionReceived(channel, message) }
            }
            // Only group channels get onPinnedMessageUpdated; feed channels receive just the
            // channel-changed event.
            if (isGroupChannel && needPinnedMessageUpdatedEvent) {
                broadcastGroupChannel { it.onPinnedMessageUpdated(channel) }
            }
        } else {
            broadcast {
                if (it is OpenChannelEventListener) {
                    it.onMessageUpdated(channel, message)
                }
            }
        }
    }

    private fun handleUserEvent(command: UserEventNotice) {
        Logger.dev("handleUserEvent(command: $command)")
        when (command.userEvent.getCategory()) {
            UserEventCategory.USER_BLOCK, UserEventCategory.USER_UNBLOCK -> {
                val blockingUser = command.userEvent.getBlocker() ?: return
                val blockedUser = command.userEvent.getBlockee() ?: return
                val isBlocked = command.userEvent.getCategory() == UserEventCategory.USER_BLOCK

                val channels = channelCacheManager.getCachedChannels()
                val updatedChannels = mutableSetOf<BaseChannel>()

                // Both blocks run when the current user is both blocker and blockee; they share
                // updatedChannels, so a channel touched twice is upserted once.
                if (context.getCurrentUser()?.userId == blockingUser.getUserId()) {
                    context.getCurrentUser()?.updateProperties(blockingUser)
                    channels.forEach {
                        ChannelDispatch.eitherGroupOrFeed(
                            it,
                            MemberBlockUpdate(blockedUser, isBlocked, updatedChannels, it)
                        )
                    }
                }

                if (context.getCurrentUser()?.userId == blockedUser.getUserId()) {
                    context.getCurrentUser()?.updateProperties(blockedUser)
                    channels.forEach {
                        ChannelDispatch.eitherGroupOrFeed(
                            it,
                            MemberBlockingUpdate(blockingUser, isBlocked, updatedChannels, it)
                        )
                    }
                }

                // The cache is written only when some channel actually changed.
                if (updatedChannels.isNotEmpty())
                    channelCacheManager.upsertChannels(updatedChannels.toList(), true)
            }

            else -> {}
        }
    }

    private fun onChannelsFetched(
        queriedChannelUrls: List<String>?,
        channelEventHandler: ChannelEventHandler,
        error: (SendbirdException?) -> Unit,
        userRequestResult: ApiResult<*>
    ) {
        when (userRequestResult) {
            is ApiResult.Success<*> -> {
                // A null URL list means every cached channel is checked.
                val queriedChannels = queriedChannelUrls?.let { urls ->
                    channelEventHandler.channelCacheManager.getAllCachedChannelsByUrl(urls)
                } ?: channelEventHandler.channelCacheManager.getCachedChannels()
                val channelsWithUnreadItems = mutableListOf<BaseChannel>()
                // Unread channels are collected first and reset afterwards, so only channels that
                // had unread items are reset, upserted and broadcast.
                queriedChannels.forEach {
                    val hasUnread =
                        ChannelDispatch.eitherGroupOrFeed(it, HasUnreadFilter) ?: false
                    if (hasUnread) channelsWithUnreadItems.add(it)
                }
                channelsWithUnreadItems.forEach {
                    ChannelDispatch.eitherGroupOrFeed(it, UnreadCountsReset)
                }

                channelEventHandler.channelCacheManager.upsertChannels(channelsWithUnreadItems, true)
                channelsWithUnreadItems.forEach {
                    channelEventHandler.broadcast { listener ->
                        listener.onChannelChanged(it)
                    }
                }
                // The callback receives null to signal success.
                error.invoke(null)
            }

            is ApiResult.Failure<*> -> error.invoke(userRequestResult.e)
        }
    }

    private fun onGroupChannelCreated(
        handler: (GroupChannel?, SendbirdException?) -> Unit,
        channelEventHandler: ChannelEventHandler,
        userRequestResult: ApiResult<*>
    ) {
        when (userRequestResult) {
            is ApiResult.Success<*> -> {
                val groupChannel = channelEventHandler.channelCacheManager.createChannel(
                    ChannelType.GROUP, userRequestResult.value as JsonObject,
                    distinguishCache = false, requireUpdateCache = true
                ) as GroupChannel
                handler(groupChannel, null)
            }

            is ApiResult.Failure<*> -> handler(null, userRequestResult.e)
        }
    }

    private fun onMessageUpdated(
        command: BaseMessageUpdateRequest,
        responseHandler: ResponseHandler,
        channelEventHandler: ChannelEventHandler,
        channel: BaseChannel,
        userRequestResult: ApiResult<*>
    ) {
        when (userRequestResult) {
            is ApiResult.Success<*> -> {
                // handleUpdateMessageResponse catches its own SendbirdException, so the success
                // result below is reported whatever its outcome.
                if (userRequestResult.value is ReceivedUpdateMessageCommand) {
                    handleUpdateMessageResponse(
                        channelEventHandler,
                        command,
                        channel,
                        userRequestResult.value as ReceivedUpdateMessageCommand
                    )
                } else {
                    // A success whose value is not an update command is turned into a failure, and
                    // the later success report is skipped by the return.
                    val error = MalformedDataException("Failed to parse response in updateMessage() for meta array keys. updateCommand=${command.getPayload()}, received=${userRequestResult.value}")
                    Logger.warn(error.message)
                    responseHandler.onResult(ApiResult.Failure(error))
                    return
                }
                responseHandler.onResult(ApiResult.Success(userRequestResult.value))
            }

            is ApiResult.Failure<*> -> responseHandler.onResult(userRequestResult)
        }
    }

    private fun onOpenChannelCreated(
        channelEventHandler: ChannelEventHandler,
        handler: ChannelCallback2?,
        userRequestResult: ApiResult<*>
    ) {
        when (userRequestResult) {
            is ApiResult.Success<*> -> {
                val openChannel = channelEventHandler.channelCacheManager.createChannel(
                    ChannelType.OPEN, userRequestResult.value as JsonObject,
                    distinguishCache = false, requireUpdateCache = true
                ) as OpenChannel
                handler?.onResult(openChannel, null)
            }

            is ApiResult.Failure<*> -> handler?.onResult(null, userRequestResult.e)
        }
    }

    private fun handleUpdateMessageResponse(
        channelEventHandler: ChannelEventHandler,
        updateCommand: BaseMessageUpdateRequest,
        channel: BaseChannel,
        updateResponse: ReceivedUpdateMessageCommand
    ) {
        try {
            Logger.dev("handleUpdateMessageResponse(command: $updateResponse, channel: ${channel.summarizedToString()})")
            val result = MessageFactory.createMessage(
                channelEventHandler.context,
                channelEventHandler,
                updateResponse
            )
            if (result !is BaseMessage2) {
                val e = MalformedDataException("Failed to create BaseMessage in handleUpdateMessageResponse() with command [${updateResponse.getPayload()}]")
                Logger.warn(e.message)
                throw e
            }
            channelEventHandler.context.getCurrentUser().let {
                if (BaseMessage2.belongsTo(result, it)) {
                    result.get_sender()?.let { sender -> it?.updateProperties(sender) }
                }
            }
            if (channel is GroupChannel || channel is FeedChannel) {
                val (needNotifyChannelChanged, needNotifyPinnedMessageChanged) =
                    ChannelDispatch.eitherGroupOrFeed(channel) {
                        var shouldSetLastMessage = false
                        var requirePinnedMessageChangedNotification = false
                        val updatedUser = result.get_sender()
                        // The member is found by the sender's id and updated only when both the
                        // sender and the member exist.
                        val updatedMember = it.getMember(updatedUser?.userId)
                        if (updatedUser != null && updatedMember != null) {
                            updatedMember.updateProperties(updatedUser)
                        }
                        // The message cache is updated before the last-message comparison,
                        // regardless of whether the last message changes.
                        channelEventHandler.channelCacheManager.upsertMessagesAndNotify(
                            channel,
                            listOf(result)
                        )
                        // The cached last message is replaced only when the update has the same id
                        // and a strictly newer updatedAt, so an older or equal-timestamp response
                        // never overwrites a newer edit.
                        it.getLastMessage()?.let { lastMessage ->
                            if (lastMessage.getMessageId() == result.getMessageId() &&
                                lastMessage.getUpdatedAt() < result.getUpdatedAt()
                            ) {
                                it.lastMessage = result
                                channelEventHandler.channelCacheManager.upsertChannel(channel)
                                shouldSetLastMessage = true
                            }
                        }
                        // Pinned-message changes are checked only for group channels; feed
                        // channels always yield false here.
                        if (channel is GroupChannel &&
                            MemberUtils.isPinnedMessageUpdated(it, result)
                        )
                            requirePinnedMessageChangedNotification = true
                        shouldSetLastMessage to requirePinnedMessageChangedNotification
                    } ?: (false to false)

                // Internal listeners get the acknowledgement before any public channel-changed or
                // pinned-message broadcast.
                channelEventHandler.broadcastInternal { it.onMessageUpdateAcknowledged(channel, result) }
                if (needNotifyChannelChanged || needNotifyPinnedMessageChanged)
                    channelEventHandler.broadcast { it.onChannelChanged(channel) }
                if (channel is GroupChannel && needNotifyPinnedMessageChanged) {
                    channelEventHandler.broadcastGroupChannel { it.onPinnedMessageUpdated(channel) }
                }
            }
        } catch (e: SendbirdException) {
        }
    }

    /**
     * Ephemeral listeners are notified before the regular group-channel listeners.
     */
    fun broadcastGroupChannel(handler: Function1<BaseChannelHandler, Unit>) {
        ephemeralBroadcaster.broadcast(handler)
        groupChannelBroadcaster.broadcast(handler)
    }

    private fun broadcastLocal(handler: Function1<BaseChannelHandler, Unit>) {
        localBroadcaster.broadcast(handler)
    }
}
