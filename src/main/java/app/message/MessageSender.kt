package app.message

import app.channel.BaseChannel
import app.channel.ChannelDispatch
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel2.ChannelEventHandler
import app.channel2.MemberUtils
import app.connection.ResponseHandler
import app.message.request.ScheduledFileMessageUpdate
import app.util.ApiResult
import app.util.TokenOrTimestamp
import chat.handler.BaseChannelHandler
import chat.handler.GroupChannelHandler
import chat.handler.MessageListHandler
import chat.handler.UserMessageCallback
import command.BaseMessageUpdateRequest
import command.MessageCommand2
import command.PayloadCommand
import command.ReceiveSBCommand
import command.ReceivedUpdateMessageCommand
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.SendingStatus
import com.sendbird.android.message.UserMessage
import com.sendbird.android.message.o_2
import com.sendbird.android.params.ScheduledFileMessageUpdateParams
import error.MalformedDataException
import error.SendbirdException
import logging.Logger

internal class MessageSender {
    /**
     * Handles the response to a user message send command. Every handled path hands the outcome to
     * the callback, to upsertThenRun, or to handleFailedUserMessage.
     */
    class SendMessageResultHandler2(
        private val command: MessageCommand2,
        private val eventHandler: ChannelEventHandler,
        private val channel: BaseChannel,
        private val messageSender: MessageSender,
        private val targetChannel: BaseChannel,
        private val callback: UserMessageCallback?,
        private val message: UserMessage
    ) : ResponseHandler {
        override fun onResult(result: ApiResult) {
            when {
                result is ApiResult.Success -> {
                    if (result.value is PayloadCommand) {
                        try {
                            val receivedMessage = result.value as PayloadCommand
                            Logger.dev("handleNewMessageSent(command: $receivedMessage, channel: ${channel.summarizedToString()})")
                            val receivedMessageResult = o_2.createMessage(eventHandler.context, eventHandler, receivedMessage)
                            if (receivedMessageResult is UserMessage) {
                                val currentUser = eventHandler.context.currentUser
                                // When the message was sent by the current user, the current user
                                // is refreshed with the sender data the server returned.
                                if (BaseMessage.belongsTo(receivedMessageResult, currentUser)) {
                                    val sender = receivedMessageResult._sender
                                    if (sender != null && currentUser != null) {
                                        currentUser.updateProperties(sender)
                                    }
                                }
                                // Only group and feed channels get channel-level updates. A null
                                // result from the dispatch means nothing was reported, so
                                // onChannelChanged is broadcast only on an explicit true.
                                if (channel is GroupChannel || channel is FeedChannel) {
                                    val channelUpdateHandler = ChannelUpdateHandler(receivedMessageResult, eventHandler, channel)
                                    val changed = ChannelDispatch.eitherGroupOrFeed(channel, channelUpdateHandler)
                                    changed?.also {
                                        if (it) {
                                            eventHandler.broadcast { handler: BaseChannelHandler ->
                                                handler.onChannelChanged(channel)
                                            }
                                        }
                                    }
                                }
                                val messageResult = ApiResult.Success(receivedMessageResult)
                                // This cast requires every PayloadCommand received here to also be
                                // a ReceiveSBCommand. A ClassCastException is not a
                                // SendbirdException, so the catch below does not handle it.
                                val fromFallbackApi = (result.value as ReceiveSBCommand).fromFallbackApi
                                Logger.dev("send command result: $messageResult, fromFallbackApi: $fromFallbackApi")
                                (messageResult.value as UserMessage).sendingStatus = SendingStatus.SUCCEEDED
                                if (fromFallbackApi) {
                                    // Fallback API responses are upserted into targetChannel
                                    // before the callback runs. All other successes call back
                                    // directly without that upsert.
                                    messageSender.upsertThenRun(targetChannel, messageResult.value as BaseMessage) {
                                        callback?.onResult(messageResult.value as UserMessage, null)
                                    }
                                    return
                                }
                                callback?.onResult(messageResult.value as UserMessage, null)
                            } else {
                                val exception = MalformedDataException("Failed to create BaseMessage in handleNewMessageResponse() with command [${receivedMessage.payload}]")
                                Logger.warn(exception.message)
                                throw exception
                            }
                        } catch (e: SendbirdException) {
                            val messageResult = ApiResult.Failure(e)
                            val fromFallbackApi = (result.value as ReceiveSBCommand).fromFallbackApi
                            Logger.dev("send command result: $messageResult, fromFallbackApi: $fromFallbackApi")
                            if (messageResult is ApiResult.Failure) {
                                // FAILED status and the error code are set only on the clone. The
                                // original message is handed to handleFailedUserMessage alongside
                                // it. If the clone is not a UserMessage, null is passed instead.
                                val clonedMessage = BaseMessage.clone(message)
                                val clonedUserMessage = clonedMessage as? UserMessage
                                val exception = messageResult.e
                                clonedUserMessage?.apply {
                                    sendingStatus = SendingStatus.FAILED
                                    this._errorCode = exception.code
                                }
                                messageSender.handleFailedUserMessage(targetChannel, message, clonedUserMessage, exception, callback)
                            } else {
                                val messageResultV1 = messageResult as ApiResult.Success
                                (messageResultV1.value as UserMessage).sendingStatus = SendingStatus.SUCCEEDED
                                if (fromFallbackApi) {
                                    messageSender.upsertThenRun(targetChannel, messageResultV1.value as BaseMessage) {
                                        callback?.onResult(messageResultV1.value as UserMessage, null)
                                    }
                                    return
                                }
                                callback?.onResult(messageResultV1.value as UserMessage, null)
                            }
                        }
                    } else {
                        val exception = MalformedDataException("Failed to parse response in sendMessage(). sendCommand=${command.payload}, received=${result.value}")
                        Logger.warn(exception.message)
                        val messageResult = ApiResult.Failure(exception)
                        // A reply of the wrong type carries no fallback flag, so it is logged as
                        // false.
                        val fromFallbackApi = false
                        Logger.dev("send command result: $messageResult, fromFallbackApi: $fromFallbackApi")
                        if (messageResult is ApiResult.Failure) {
                            val clonedMessage = BaseMessage.clone(message)
                            val clonedUserMessage = clonedMessage as? UserMessage
                            val exception = messageResult.e
                            clonedUserMessage?.apply {
                                sendingStatus = SendingStatus.FAILED
                                this._errorCode = exception.code
                            }
                            messageSender.handleFailedUserMessage(targetChannel, message, clonedUserMessage, exception, callback)
                        } else {
                            val messageResultV1 = messageResult as ApiResult.Success
                            (messageResultV1.value as UserMessage).sendingStatus = SendingStatus.SUCCEEDED
                            if (fromFallbackApi) {
                                messageSender.upsertThenRun(targetChannel, messageResultV1.value as BaseMessage) {
                                    callback?.onResult(messageResultV1.value as UserMessage, null)
                                }
                                return
                            }
                            callback?.onResult(messageResultV1.value as UserMessage, null)
                        }
                    }
                }
                // Transport-level failures take the same clone-and-fail path as parse failures.
                result is ApiResult.Failure -> {
                    val fromFallbackApi = result.fromFallbackApi
                    Logger.dev("send command result: $result, fromFallbackApi: $fromFallbackApi")
                    val clonedMessage = BaseMessage.clone(message)
                    val clonedUserMessage = clonedMessage as? UserMessage
                    val exception = result.e
                    clonedUserMessage?.apply {
                        sendingStatus = SendingStatus.FAILED
                        this._errorCode = exception.code
                    }
                    messageSender.handleFailedUserMessage(targetChannel, message, clonedUserMessage, exception, callback)
                }
            }
        }
    }


    /**
     * Handles the ack to a message update request. On every handled path the callback gets either
     * the message or an error, never both.
     */
    class UpdateMessageResultHandler(
        private val updateCommand: BaseMessageUpdateRequest,
        private val eventHandler: ChannelEventHandler,
        private val channel: BaseChannel,
        private val callback: MessageListHandler?
    ) : ResponseHandler {
        override fun onResult(result: ApiResult) {
            when {
                result is ApiResult.Success -> {
                    if (result.value is ReceivedUpdateMessageCommand) {
                        try {
                            val receivedMessage = result.value as ReceivedUpdateMessageCommand
                            Logger.dev("handleUpdateMessageResponse(command: $receivedMessage, channel: ${channel.summarizedToString()})")
                            val receivedMessageResult = o_2.createMessage(eventHandler.context, eventHandler, receivedMessage)
                            // Only a FileMessage is accepted as the updated message. Any other
                            // result is reported as malformed data.
                            if (receivedMessageResult is FileMessage) {
                                val currentUser = eventHandler.context.currentUser
                                if (BaseMessage.belongsTo(receivedMessageResult, currentUser)) {
                                    val sender = receivedMessageResult._sender
                                    if (sender != null && currentUser != null) {
                                        currentUser.updateProperties(sender)
                                    }
                                }
                                if (channel is GroupChannel || channel is FeedChannel) {
                                    val (lastMessage, mention) = ChannelDispatch.eitherGroupOrFeed(channel) { groupChannel ->
                                        val receivedUser = receivedMessageResult._sender
                                        // The channel's member entry for the sender is refreshed
                                        // only when both the sender and the member exist.
                                        val member = groupChannel.getMember(receivedUser?.userId)
                                        if (receivedUser != null && member != null) {
                                            member.updateProperties(receivedUser)
                                        }
                                        // The updated message is upserted into the cache before
                                        // lastMessage is compared. This happens whether or not
                                        // lastMessage changes.
                                        eventHandler.channelCacheManager.upsertMessagesAndNotify(channel, listOf(receivedMessageResult))
                                        var lastMessage = false
                                        groupChannel.lastMessage?.let {
                                            // lastMessage is replaced only when the ack is for
                                            // that same message and strictly newer, so equal or
                                            // older acks leave the channel untouched. With a
                                            // cached updatedAt of 1000, an ack at 1200 replaces
                                            // it, while an ack at 1000 does not.
                                            if (it.messageId == receivedMessageResult.messageId) {
                                                if (it.updatedAt < receivedMessageResult.updatedAt) {
                                                    groupChannel.lastMessage = receivedMessageResult
                                                    eventHandler.channelCacheManager.upsertChannel(channel)
                                                    lastMessage = true
                                                }
                                            }
                                        }
                                        // The mention flag is only computed for a GroupChannel and
                                        // is false for a FeedChannel.
                                        val mention = if (channel is GroupChannel) MemberUtils.isSameMember(groupChannel, receivedMessageResult) else false
                                        Pair(lastMessage, mention)
                                    } ?: Pair(false, false)
                                    // Internal listeners get the update ack for every group or
                                    // feed channel. This comes before any public onChannelChanged
                                    // broadcast.
                                    eventHandler.broadcastInternal { listener ->
                                        listener.onMessageUpdateAckReceived(channel, receivedMessageResult)
                                    }
                                    if (lastMessage || mention) {
                                        eventHandler.broadcast { handler: BaseChannelHandler ->
                                            handler.onChannelChanged(channel)
                                        }
                                    }
                                    // onPinnedMessageUpdated fires only for a GroupChannel whose
                                    // mention flag is true.
                                    if (channel is GroupChannel && mention) {
                                        eventHandler.broadcastGroupChannel { handler: GroupChannelHandler ->
                                            handler.onPinnedMessageUpdated(channel)
                                        }
                                    }
                                }
                                // The sending status is forced to SUCCEEDED before the message
                                // reaches the callback.
                                val messageResult = ApiResult.Success(receivedMessageResult)
                                (messageResult.value as FileMessage).sendingStatus = SendingStatus.SUCCEEDED
                                callback?.onResult(messageResult.value as FileMessage, null)
                            } else {
                                val exception = MalformedDataException("Failed to create BaseMessage in handleUpdateMessageResponse() with command [${receivedMessage.payload}]")
                                Logger.warn(exception.message)
                                throw exception
                            }
                        } catch (e: SendbirdException) {
                            val messageResult = ApiResult.Failure(e)
                            if (messageResult is ApiResult.Failure) {
                                callback?.onResult(null, messageResult.e)
                            } else {
                                ((messageResult as ApiResult.Success).value as FileMessage).sendingStatus = SendingStatus.SUCCEEDED
                                callback?.onResult(messageResult.value as FileMessage, null)
                            }
                        }
                    } else {
                        val exception = MalformedDataException("Failed to parse response in updateMessage(). updateCommand=${updateCommand.payload}, received=${result.value}")
                        Logger.warn(exception.message)
                        val success = ApiResult.Failure(exception)
                        if (success is ApiResult.Failure) {
                            callback?.onResult(null, success.e)
                        } else {
                            ((success as ApiResult.Success).value as FileMessage).sendingStatus = SendingStatus.SUCCEEDED
                            callback?.onResult(success.value as FileMessage, null)
                        }
                    }
                }
                result is ApiResult.Failure -> {
                    // Transport failures pass only the error. No message is returned.
                    callback?.onResult(null, result.e)
                }
            }
        }

    }

    /**
     * Continuation for an upload URL request. Left carries an UploadableFileUrlInfo and Right
     * carries a SendbirdException. Any other payload type fails the cast.
     */
    class FileUploadUrlHandler(
        private val channel: GroupChannel,
        private val timestamp: Long,
        private val params: ScheduledFileMessageUpdateParams,
        private val messageSender: MessageSender,
        private val callback: MessageListHandler?
    ) : Function1<TokenOrTimestamp, Unit> {
        override fun invoke(result: TokenOrTimestamp) {
            when (result) {
                is TokenOrTimestamp.Left -> {
                    val fileUrlResult = result.value as UploadableFileUrlInfo
                    // The uploaded file's URL, auth flag, size and thumbnails are combined with
                    // the caller's timestamp and params into one update request.
                    val request = ScheduledFileMessageUpdate(
                        channelUrl = channel.url,
                        timestamp = timestamp,
                        url = fileUrlResult.fileUrl,
                        requireAuth = fileUrlResult.requireAuth,
                        size = fileUrlResult.fileSize,
                        thumbnails = fileUrlResult.thumbnails,
                        params = params
                    )
                    // The same callback is passed on, so the caller hears back only once the file
                    // message request completes.
                    messageSender.requestFileMessageSend(channel, request, callback)
                }
                is TokenOrTimestamp.Right -> {
                    // Upload URL failures go straight to the callback, and no request is sent.
                    callback?.onResult(null, result.value as SendbirdException)
                }
            }
        }
    }
}
